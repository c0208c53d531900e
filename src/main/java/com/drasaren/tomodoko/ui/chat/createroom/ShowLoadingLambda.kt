package com.drasaren.tomodoko.ui.chat.createroom

import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Completion action of a request flow: hides the view model's loading state whether the flow
 * ended normally or with [Throwable]. [kind] only tells the call sites apart.
 */
class ShowLoadingLambda(
    private val kind: Int,
    private val viewModel: BaseAndroidViewModel,
    private val extra: Any? = null,
) : suspend (FlowCollector<Nothing>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Nothing>, cause: Throwable?) {
        viewModel.showLoading(false)
    }
}
