/*
 * Runs a stay request of the given kind without showing loading, sends errors to StayErrorCallback
 * and passes each result to WhatsUpSender.
 */
package com.drasaren.tomodoko.ui.home

internal class StayLoader(private val kind: Int, private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        viewModel.requestFow(
            loading = false,
            getData = StayRequester(kind, viewModel),
            onError = StayErrorCallback
        ).collect(WhatsUpSender(viewModel))
    }
}
