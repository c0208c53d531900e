/*
 * Runs the repository's block-list update through requestFow, logs failures with
 * UpdateBlockListFailureLogger, and collects into the shared collector.
 */
package com.drasaren.tomodoko.ui.block

class RefreshBlockListLambda(private val viewModel: BlockListViewModel) {
    suspend operator fun invoke() {
        viewModel.requestFow(
            false,
            { viewModel.userRepository.updateBlockList() },
            UpdateBlockListFailureLogger,
        ).collect(BlockListUpdateCollector.INSTANCE)
    }
}
