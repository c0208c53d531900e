package com.drasaren.tomodoko.ui.home

import kotlinx.coroutines.flow.FlowCollector

// Every kind hides the loading indicator once the flow completes.
internal class LoadingFlowErrorHandler(private val kind: Int, private val viewModel: HomeViewModel) :
    suspend (FlowCollector<*>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, throwable: Throwable?) {
        // Runs on success, failure and cancellation alike; kind and throwable are ignored.
        viewModel.showLoading(false)
    }
}
