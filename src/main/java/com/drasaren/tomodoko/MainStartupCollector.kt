/*
 * Builds a request flow running AppOpenReportJob, with AppOpenErrorHandler for failures and empty
 * lambdas for the other callbacks, then collects it.
 */
package com.drasaren.tomodoko

import com.google.firebase.sessions.k_2

class MainStartupCollector(
    private val viewModel: MainActivityViewModel
) {
    suspend fun run() {
        val flow = viewModel.requestFow(
            false,
            AppOpenReportJob(viewModel)::run,
            AppOpenErrorHandler(viewModel),
            { _, _ -> },
            {}
        )

        flow.collect(k_2(viewModel, 1))
    }
}
