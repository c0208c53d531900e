package com.drasaren.tomodoko.ui.dating.profile.editing

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Launches the editing view model's phase operations, selected by [caseIndex]. */
class DatingProfilePhaseAction(
    private val viewModel: DatingProfileEditingViewModel,
    private val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        val model = viewModel
        // Any caseIndex outside 0..3, including negative values, takes the backward move.
        when (caseIndex) {
            0 -> model.viewModelScope.launch { interestTagsLoader(model) }

            1 -> model.viewModelScope.launch {
                LoadAndCollectLambda(model)()
            }

            2 -> {
                // launch returns without waiting, so toNextPhase runs before ProceedCurrentPhase
                // may have finished.
                model.viewModelScope.launch { model.proceedCurrentPhase() }
                model.toNextPhase.invoke()
            }

            3 -> {
                val value = model._currentPhase.value
                // Only move forward when the current phase is known and is not the last one
                val current = model.editingPhases.indexOfFirst { it == value }.takeIf { it >= 0 }
                    ?.takeIf { it + 1 < model.editingPhases.size }
                current?.let { index ->
                    val next = model.editingPhases[index + 1]
                    // With phases [A, B, C] and current B, the collector gets B and C; with
                    // current C nothing launches.
                    model.viewModelScope.launch { PhaseTransitionCollector(value!!, model, next).collect() }
                }
            }

            else -> {
                val value = model._currentPhase.value
                // Only move back when the current phase is known and is not the first one
                val current = model.editingPhases.indexOfFirst { it == value }.takeIf { it > 0 }
                current?.let { index ->
                    val prev = model.editingPhases[index - 1]
                    // With phases [A, B, C], current B moves to A; current A, or an unknown phase,
                    // does nothing.
                    model.viewModelScope.launch { PhaseSetter(model, prev).setPhase() }
                }
            }
        }
    }
}
