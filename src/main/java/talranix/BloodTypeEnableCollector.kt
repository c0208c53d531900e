/*
 * Enables the main button while any blood type option is selected, or while the view model reports
 * its modification phase, and rechecks on every emitted options list.
 */
package talranix

import com.drasaren.tomodoko.databinding.FragmentProfileEditingSingleSelectionBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.EditingOptionUiModel
import com.drasaren.tomodoko.ui.dating.profile.editing.bloodtype.BloodTypeSelectingFragment
import kotlinx.coroutines.flow.collectLatest

class BloodTypeEnableCollector(
    private val binding: FragmentProfileEditingSingleSelectionBinding,
    private val fragment: BloodTypeSelectingFragment,
) {
    suspend fun run() {
        // The cast assumes every item is a BloodType and throws on any other item.
        fragment.viewModel.bloodTypeOptionsFlow.collectLatest { items ->
            binding.btnMain.isEnabled = items.any { (it as EditingOptionUiModel.BloodType).isSelected } || fragment.viewModel.isModificationPhase()
        }
    }
}
