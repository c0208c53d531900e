/*
 * Turns a one-argument callback into view-model work: the argument is cast by kind and then
 * handled in a coroutine on viewModelScope, so the caller returns at once and the work is
 * cancelled along with the view model.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Variant-dispatched lambda for FamilyPlanViewModel.
 * kind=0: emits the UI blocked state
 * otherwise: handles a search query
 */
class FamilyPlanActionLambda(
    private val model: FamilyPlanViewModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // The cast runs before launch, so an argument of the wrong type throws on the
                // calling thread instead of inside the coroutine.
                val uiBlocked = arg as Boolean
                model.viewModelScope.launch {
                    UiBlockedEmitter(model, uiBlocked).emit()
                }
            }

            else -> {
                val q = arg as String
                model.viewModelScope.launch {
                    model.emitSearchQuery(q)
                }
            }
        }
    }
}
