/*
 * Function object that puts a loaded profile's sex into the sex-selection fragment's view model as
 * the current choice.
 */
package app.dating.sex

import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.ui.dating.profile.editing.EditingOptionUiModel
import com.drasaren.tomodoko.ui.dating.profile.editing.sex.SexSelectingFragment

internal class ProfileSexSelectionListener(private val fragment: SexSelectingFragment): (DatingProfile?) -> Unit {
    override fun invoke(profile: DatingProfile?) {
        // A null profile or a null sex leaves the current selection untouched.
        profile?.sex?.let { sex ->
            fragment.viewModel.selectSex(EditingOptionUiModel.Sex(sex.toInt(), false))
        }
    }
}
