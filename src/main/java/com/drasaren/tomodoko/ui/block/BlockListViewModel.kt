/*
 * Exposes the repository's blocked-user LiveData and launches unblock and refresh work in
 * viewModelScope. That work is cancelled when the view model is cleared.
 */
package com.drasaren.tomodoko.ui.block

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.launch

class BlockListViewModel(application: Application) : BaseAndroidViewModel(application) {
    companion object {
        private const val TAG = "BlockListViewModel"
    }

    val blockedUsers: LiveData<List<AgentProfile>?> = userRepository.blockedUsers

    fun unblockUser(uid: Int) {
        // Returns before the work finishes, so callers get no result from the call itself.
        viewModelScope.launch { LoadBlockListLambda(this@BlockListViewModel, uid)() }
    }

    fun updateBlockUsers() {
        viewModelScope.launch { RefreshBlockListLambda(this@BlockListViewModel)() }
    }
}
