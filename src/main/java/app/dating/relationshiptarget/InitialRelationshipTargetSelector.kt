/*
 * Preselects the relationship target stored on a dating profile by handing it to the view model as
 * an option model.
 */
package app.dating.relationshiptarget

import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.ui.dating.profile.editing.EditingOptionUiModel
import com.drasaren.tomodoko.ui.dating.profile.editing.relationshiptarget.RelationshipTargetSelectingFragment

class InitialRelationshipTargetSelector(
    private val fragment: RelationshipTargetSelectingFragment
) : (DatingProfile?) -> Unit {
    override fun invoke(profile: DatingProfile?) {
        // A null profile or a null relationship_target returns without touching the view model.
        val relationship_target = profile?.relationship_target ?: return

        // The stored value is converted with toInt and passed with false as the option's second
        // argument.
        val relationshipTarget = relationship_target.toInt()
        fragment.viewModel.selectRelationshipTarget(
            EditingOptionUiModel.RelationshipTarget(relationshipTarget, false)
        )
    }
}
