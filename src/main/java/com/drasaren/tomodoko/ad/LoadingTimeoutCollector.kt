/*
 * Runs a CountdownFlow of durationMillis and passes each tick to a SpecialPlaceToggleCollector,
 * handing it the receiver scope so the collector can cancel that scope to end the countdown.
 */
package com.drasaren.tomodoko.ad

import kotlinx.coroutines.CoroutineScope

// 倒數計時，並且在特定時間後觸發 onTimeout 或 onLoaded 函式
class LoadingTimeoutCollector(
    private val durationMillis: Long,
    private val isTimeout: Boolean,
    private val onLoaded: () -> Unit,
    private val viewModel: AdViewModel
) {
    suspend fun CoroutineScope.collectCountdown() {
        CountdownFlow(durationMillis).countdown().collect(
            SpecialPlaceToggleCollector(isTimeout, onLoaded, viewModel, this)
        )
    }
}
