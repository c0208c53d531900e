/*
 * Passes each emitted ui model list straight to the adapter's submitList.
 */
package com.drasaren.tomodoko.ui.ghostmode

class SubmitListReference(private val adapter: GhostModeAdapter) : suspend (List<GhostModeUiModel>) -> Unit {
    override suspend fun invoke(uiModelList: List<GhostModeUiModel>) {
        adapter.submitList(uiModelList)
    }
}
