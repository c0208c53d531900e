/*
 * Pushes the given blocked flag into the view model's _isUiBlocked flow.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

class UiBlockedEmitter(
    private val model: FamilyPlanViewModel,
    private val uiBlocked: Boolean
) {

    suspend fun emit() {
        model._isUiBlocked.emit(uiBlocked)
    }
}
