/*
 * Keeps the main button's enabled state in step with the relationship target options by
 * recomputing it on each list the view model's options flow emits.
 */
package app.dating.relationshiptarget

import com.drasaren.tomodoko.databinding.FragmentProfileEditingSingleSelectionBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.EditingOptionUiModel
import com.drasaren.tomodoko.ui.dating.profile.editing.relationshiptarget.RelationshipTargetSelectingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ButtonStateCollector(
    private val binding: FragmentProfileEditingSingleSelectionBinding,
    private val fragment: RelationshipTargetSelectingFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The button is enabled when any option is selected, or when the view model reports a
        // modification phase. For example, with nothing selected outside that phase, it is
        // disabled.
        fragment.viewModel.relationshipTargetOptionsFlow.collectLatest { options ->
            binding.btnMain.isEnabled =
                options.any { optionUiModel -> (optionUiModel as EditingOptionUiModel.RelationshipTarget).isSelected } ||
                        fragment.viewModel.isModificationPhase()
        }
    }
}
