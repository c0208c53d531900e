/*
 * Posts the selected agent's profile id as a focus event, or nothing when any lookup step is
 * missing.
 */
package com.drasaren.tomodoko.ui.home

class FocusOnAgentAction(private val viewModel: HomeViewModel) {
    operator fun invoke() {
        try {
            val index = viewModel.currentAgentIdx.value ?: return
            // The index is treated as one-based, so 1 reads the first entry; 0 throws and is
            // swallowed below.
            val agentId = viewModel.agentReferList.value?.get(index - 1)?.profile?.id
            if (agentId != null) {
                viewModel._focusOnAgentEvent.postValue(agentId)
            }
        } catch (e: Exception) {
            // Ignore
        }
    }
}
