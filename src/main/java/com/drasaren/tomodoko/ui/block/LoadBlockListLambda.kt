/*
 * Runs an UnblockUserCoroutine for this type through requestFow, logs failures via
 * QrOrFailureLogLambda, and collects the results into UnblockUserCollector.
 */
package com.drasaren.tomodoko.ui.block

class LoadBlockListLambda(private val viewModel: BlockListViewModel, private val type: Int) {
    suspend operator fun invoke() {
        viewModel.requestFow(
            false,
            UnblockUserCoroutine(viewModel, type)::invoke,
            QrOrFailureLogLambda(type, 0)
        )
            .collect(UnblockUserCollector(type, 0))
    }
}
