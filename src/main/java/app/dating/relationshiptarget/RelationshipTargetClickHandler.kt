/*
 * Toggles a relationship target on click. Tapping a selected option clears the selection, and
 * tapping an unselected one selects it.
 */
package app.dating.relationshiptarget

import com.drasaren.tomodoko.ui.dating.profile.editing.EditingOptionUiModel
import com.drasaren.tomodoko.ui.dating.profile.editing.relationshiptarget.RelationshipTargetSelectingFragment

class RelationshipTargetClickHandler(
    private val fragment: RelationshipTargetSelectingFragment
) : (EditingOptionUiModel) -> Unit {
    override fun invoke(uiModel: EditingOptionUiModel) {
        // Clicks on any other EditingOptionUiModel subtype are ignored.
        if (uiModel is EditingOptionUiModel.RelationshipTarget) {
            if (uiModel.isSelected) {
                // Passing null to selectRelationshipTarget is how this handler clears the current
                // choice.
                fragment.viewModel.selectRelationshipTarget(null)
            } else {
                fragment.viewModel.selectRelationshipTarget(uiModel)
            }
        }
    }
}
