/*
 * Preselects the MBTI stored in a loaded profile by wrapping its personality in an unselected
 * option model and passing it to the view model. A null profile or personality does nothing.
 */
package app.dating.mbti

import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.ui.dating.profile.editing.EditingOptionUiModel
import com.drasaren.tomodoko.ui.dating.profile.editing.mbti.MBTISelectingFragment

class ProfileMbtiSelector(
    private val fragment: MBTISelectingFragment
) : (DatingProfile?) -> Unit {
    override fun invoke(profile: DatingProfile?) {
        profile?.personality?.let { mbti ->
            val uiModel = EditingOptionUiModel.MBTI(mbti, false)
            fragment.viewModel.selectMBTI(uiModel)
        }
    }
}
