package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import com.drasaren.tomodoko.databinding.FragmentDatingProfileModifyBinding

/**
 * Hands each collected photo list to the recycler view as it arrives.
 */
class DatingModifyPhotoListCollector(val binding: FragmentDatingProfileModifyBinding) {
    suspend fun collect(list: List<Any>) {
        binding.photoRecyclerview.updateViewList(list)
    }
}
