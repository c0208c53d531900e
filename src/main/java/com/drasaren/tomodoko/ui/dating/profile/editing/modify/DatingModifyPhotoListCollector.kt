/*
 * Passes each collected list of personal photo models straight to the binding's photo recycler
 * view through updateViewList.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import com.drasaren.tomodoko.databinding.FragmentDatingProfileModifyBinding
import com.drasaren.tomodoko.ui.dating.profile.picture.PersonalPhotoUiModel

class DatingModifyPhotoListCollector(val binding: FragmentDatingProfileModifyBinding) {
    suspend fun collect(list: List<PersonalPhotoUiModel>) {
        binding.photoRecyclerview.updateViewList(list)
    }
}
