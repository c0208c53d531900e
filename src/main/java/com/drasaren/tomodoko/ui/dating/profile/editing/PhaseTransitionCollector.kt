/*
 * Decides how to leave a phase: leaving JOB_TITLE sends a profile update and waits for its
 * response, while any other phase switches straight to the target.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import com.drasaren.tomodoko.data.repo.ResponseCollector
import kotlinx.coroutines.flow.onCompletion

class PhaseTransitionCollector(
    private val phase: DatingProfileEditingPhase,
    private val viewModel: DatingProfileEditingViewModel,
    private val targetPhase: DatingProfileEditingPhase
) {

    suspend fun collect() {
        if (phase == DatingProfileEditingPhase.JOB_TITLE) {
            val resultFlow = viewModel.requestFow(
                true,
                { viewModel.updateDatingProfile() },
                DatingProfileEditingCallback(viewModel, 2)
            )

            // onCompletion runs on success, error or cancellation, so the loading indicator is
            // hidden however the request ends.
            val requestFlow = resultFlow
                .onCompletion { viewModel.showLoading(false) }

            requestFlow.collect(
                ResponseCollector(
                    6,
                    viewModel,
                    targetPhase
                )
            )
        } else if (phase != targetPhase) {
            viewModel.toPhase(targetPhase)
        }
    }
}
