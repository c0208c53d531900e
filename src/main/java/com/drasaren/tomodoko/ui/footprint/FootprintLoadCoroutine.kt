package com.drasaren.tomodoko.ui.footprint

internal object FootprintLoadCoroutine {
    suspend fun loadFootprint(
        viewModel: FootprintViewModel,
        forceLoad: Boolean,
    ) {
        // The empty collect only runs the request to completion; emitted values are dropped.
        viewModel.requestFow(
            false,
            { viewModel.userRepository.getUserLocations(forceLoad) },
            { },
        ).collect { }
    }
}
