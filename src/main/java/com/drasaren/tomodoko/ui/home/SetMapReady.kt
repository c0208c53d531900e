/*
 * Emits true into the view model's map-ready flow when invoked.
 */
package com.drasaren.tomodoko.ui.home

private class SetMapReady(
    private val viewModel: HomeViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel._isMapReady.emit(true)
    }
}
