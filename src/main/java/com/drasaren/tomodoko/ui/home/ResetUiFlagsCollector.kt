/*
 * Emits false to the UI-blocking flow first, then to the map-transition flow.
 */
package com.drasaren.tomodoko.ui.home

class ResetUiFlagsCollector(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        viewModel._shouldBlockUIs.emit(false)
        viewModel._isDuringMapTransition.emit(false)
    }
}
