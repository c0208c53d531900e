package com.drasaren.tomodoko.ui.subscription.familyplan

import kotlinx.coroutines.flow.FlowCollector

class LoadingErrorHandler(
    private val kind: Int,
    private val viewModel: FamilyPlanViewModel
) {

    /**
     * On completion, with or without an error, this only turns loading off and emits nothing to collector.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable?) {
        viewModel.showLoading(false)
    }
}
