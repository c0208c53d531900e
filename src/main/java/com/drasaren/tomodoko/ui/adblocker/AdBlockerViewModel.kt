package com.drasaren.tomodoko.ui.adblocker

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class AdBlockerViewModel(application: Application) : BaseAndroidViewModel(application) {
    val _isRewardCollected = MutableStateFlow(false)
    val isRewardCollected: StateFlow<Boolean> = _isRewardCollected

    /**
     * The flag is set after the blocker period is extended. StateFlow drops equal values, so repeat rewards do not emit
     * again.
     */
    val onRewardCollected: (Long) -> Unit = { blockDuration: Long ->
        viewModelScope.launch { RewardGrantCoroutine(this@AdBlockerViewModel, blockDuration).run() }
    }
}
