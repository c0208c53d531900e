/*
 * Exposes the free heart state of the shared FreeHeartManager to the refill sheet. It turns the
 * count and maximum into a display string and passes the full refill request through to the
 * manager.
 */
package com.drasaren.tomodoko.ui.dating.freeheart

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.FreeHeartManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class FreeHeartRefillViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * A shared instance, so this screen sees the same values as any other user of getInstance.
     */
    private val freeHeartManager = FreeHeartManager.getInstance(appContext)
    val nextRefillTimestamp: LiveData<Long> = freeHeartManager.nextRefillTimestamp

    /**
     * combine emits only after both sources have a value, and gives a text like "3/5" for a count
     * of 3 and a maximum of 5. Until then the state holds "". Collection stays active for 5 s
     * after the last collector leaves, which carries it across a short gap in observers.
     */
    val freeHeartCount: StateFlow<String> = freeHeartManager.freeHeartCount.asFlow()
        .combine(freeHeartManager.maxFreeHeartAmount) { freeHeartCount, maxFreeHeartAmount ->
            "$freeHeartCount/$maxFreeHeartAmount"
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), "")
    val refillStep = freeHeartManager.heartRefillStep
    val maxFreeHeartCount = freeHeartManager.maxFreeHeartAmount

    fun fullRefillFreeHeart() {
        freeHeartManager.fullRefillFreeHeart()
    }

}
