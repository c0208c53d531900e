/*
 * Hides loading whatever collector or error is passed, so success and failure end the same way.
 */
package com.drasaren.tomodoko.ui.ghostmode

import kotlinx.coroutines.flow.FlowCollector

class LoadingErrorHandler(
    private val viewModel: GhostModeViewModel,
    private val kind: Int,
) :
/**
 * Every kind clears the loading flag.
 */
    suspend (FlowCollector<*>, Throwable?) -> Unit {
    override suspend fun invoke(c: FlowCollector<*>, e: Throwable?) {
        viewModel.showLoading(false)
    }
}
