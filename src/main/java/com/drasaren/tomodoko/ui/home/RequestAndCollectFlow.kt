/*
 * Runs one requestFow call without GPS, with type-bound success and failure handlers, and collects
 * the resulting flow using the IGNORE result logger.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ui.block.QrOrFailureLogLambda
import kotlinx.coroutines.CoroutineScope

class RequestAndCollectFlow(
    val type: Int,
    val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestFow(
            hasGps = false,
            fetchOnSuccess = IgnorePymkAction(type, viewModel),
            fetchOnFailed = QrOrFailureLogLambda(type, 2)
        )
            .collect(HomeViewModelResultLogger.IGNORE)
    }
}
