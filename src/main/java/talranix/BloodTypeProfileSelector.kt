/*
 * Preselects the profile's stored blood type in the view model, passed as an unselected BloodType
 * option; a null profile or blood type changes nothing.
 */
package talranix

import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.ui.dating.profile.editing.EditingOptionUiModel
import com.drasaren.tomodoko.ui.dating.profile.editing.bloodtype.BloodTypeSelectingFragment

class BloodTypeProfileSelector(
    private val fragment: BloodTypeSelectingFragment,
) : (DatingProfile?) -> Unit {
    override fun invoke(profile: DatingProfile?) {
        profile?.blood_type?.let { fragment.viewModel.selectBloodType(EditingOptionUiModel.BloodType(it, false)) }
    }
}
