/*
 * Collects user stays through requestFow, logging failures and passing each result to the stay
 * collector.
 */
package com.drasaren.tomodoko.ui.footprint

suspend fun observeFootprintFlow(viewModel: FootprintViewModel) {
    viewModel.requestFow(false, {
        viewModel.userRepository.getUserStays(true)
    }, FailureLogger.userStaysFailure).collect(FootprintSuccessCollector.stayInstance)
}
