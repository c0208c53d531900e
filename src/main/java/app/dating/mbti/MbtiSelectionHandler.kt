/*
 * Click handler that toggles an MBTI choice. Tapping a selected option clears the selection by
 * passing null, tapping an unselected one selects it, and other option kinds are ignored.
 */
package app.dating.mbti

import com.drasaren.tomodoko.ui.dating.profile.editing.EditingOptionUiModel
import com.drasaren.tomodoko.ui.dating.profile.editing.mbti.MBTISelectingFragment

class MbtiSelectionHandler(
    private val fragment: MBTISelectingFragment
) : (EditingOptionUiModel) -> Unit {
    override fun invoke(uiModel: EditingOptionUiModel) {

        if (uiModel is EditingOptionUiModel.MBTI) {
            if (uiModel.isSelected) {
                fragment.viewModel.selectMBTI(null)
            } else {
                fragment.viewModel.selectMBTI(uiModel)
            }
        }
    }
}
