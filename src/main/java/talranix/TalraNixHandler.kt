/*
 * Toggles the blood type selection for a received option: a selected option clears the selection
 * by passing null, an unselected one becomes the selection, and other option types are ignored.
 */
package talranix

import com.drasaren.tomodoko.ui.dating.profile.editing.EditingOptionUiModel
import com.drasaren.tomodoko.ui.dating.profile.editing.bloodtype.BloodTypeSelectingFragment

class TalraNixHandler(
    private val fragment: BloodTypeSelectingFragment,
) : (EditingOptionUiModel) -> Unit {
    override fun invoke(uiModel: EditingOptionUiModel) {
        (uiModel as? EditingOptionUiModel.BloodType)?.let {
            if (it.isSelected) {
                fragment.viewModel.selectBloodType(null)
            } else {
                fragment.viewModel.selectBloodType(it)
            }
        }
    }
}
