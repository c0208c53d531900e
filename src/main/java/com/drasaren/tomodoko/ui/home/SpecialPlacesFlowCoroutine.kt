/*
 * Drains a requestFow flow that loads special places, ignoring every emission.
 */
package com.drasaren.tomodoko.ui.home

private suspend fun SpecialPlacesFlowCoroutine(viewModel: HomeViewModel) {
    viewModel.requestFow(false, {
        SpecialPlacesLoader(viewModel)
    }, { _, _ -> }).collect { }
}
