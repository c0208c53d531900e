/*
 * Runs the block request for one user: it builds the call and the failure handler, gets a flow
 * from the view model, and collects each result into BlockResultCollector.
 */
package com.drasaren.tomodoko.ui.chat.report

import com.drasaren.tomodoko.ui.chat.createroom.ShowLoadingLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

class BlockUserFlowTask(
    private val model: ReportMessageViewModel,
    private val uid: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val call = BlockUserCall(model, uid)
        val onFailure = BlockUserFailureHandler(model)
        val flow = model.requestFow(true, call, onFailure)
        // The completion step runs whether the flow ends normally, with an error or by
        // cancellation.
        flow.onCompletion(ShowLoadingLambda(1, model, null))
            .collect(BlockResultCollector(model, uid))
    }
}
