/*
 * Loads the dating profile for the view model's target, or for the UID from SharedPrefUtils when
 * no target is set.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.utility.SharedPrefUtils

class DatingProfileFetcher(
    private val viewModel: DatingProfileViewModel
) {

    suspend fun fetch(): DatingProfile? {
        val id = viewModel.targetProfile?.id ?: SharedPrefUtils.getUID()
        return viewModel.userRepository.getDatingProfile(id)
    }
}
