/*
 * Offers two entry points, and each starts a coroutine in viewModelScope that hands this view
 * model to a helper: FriendListLoader to load and FirstFriendInstructionCollector to collect the
 * friend list. The coroutines are cancelled when the view model is cleared, and repeated calls
 * start separate coroutines that can overlap.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.launch

class AddFirstFriendInstructionViewModel(application: Application) : BaseAndroidViewModel(application){
    fun getInvitationPendingList() {
        viewModelScope.launch {
            FriendListLoader(this@AddFirstFriendInstructionViewModel).load()
        }
    }

    fun updateFriendList() {
        viewModelScope.launch {
            FirstFriendInstructionCollector(this@AddFirstFriendInstructionViewModel).collectFriendList()
        }
    }

    companion object {
        private const val TAG = "AddFirstFriendInstructionViewModel"
    }
}
