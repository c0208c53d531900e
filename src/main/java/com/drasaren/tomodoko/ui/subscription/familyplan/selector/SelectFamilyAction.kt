/*
 * A no-argument callback that hands one row's family id to the adapter's onSelect handler.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.selector

class SelectFamilyAction(
    private val adapter: FamilyPlanSelectorAdapter,
    private val model: FamilyPlanSelectorUiModel
) : Function0<Unit> {
    override fun invoke() {
        adapter.onSelect.invoke(model.familyId)
    }
}
