package com.drasaren.tomodoko.ui.subscription.familyplan

import kotlinx.coroutines.flow.FlowCollector

class LoadingErrorHandler(
    private val kind: Int,
    private val viewModel: FamilyPlanViewModel
) {

    /**
     * On any error this only turns loading off and emits nothing to collector.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, e: Throwable) {
        viewModel.showLoading(false)
    }
}
