/*
 * Supplies the coin amount to the history sheet. getCoinsAmount runs the repository call in
 * viewModelScope, so the call is cancelled when the view model is cleared. bffCoinsAmount exposes
 * the repository's LiveData as a Flow.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import android.app.Application
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class GiftHistoryPageViewModel(application: Application) : BaseAndroidViewModel(application) {
    companion object {
        private const val TAG = "GiftHistoryPageViewModel"
    }

    fun getCoinsAmount() {
        viewModelScope.launch {
            userRepository.getCoinsAmount()
        }
    }

    val bffCoinsAmount: Flow<Int> = userRepository.bffCoinsAmount.asFlow()
}
