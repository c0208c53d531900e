package com.drasaren.tomodoko.ui.dating.profile.editing

import com.drasaren.tomodoko.data.dating.GetDatingProfileResponse
import retrofit2.Response

/** Sends the modify body when there is one, otherwise the full update body. */
class UpdateDatingProfileSuspendLambda(private val viewModel: DatingProfileEditingViewModel) {
    suspend operator fun invoke(): Response<GetDatingProfileResponse> {
        // modifyProfileBody wins; updateProfileBody is sent only when it is null.
        return viewModel.modifyProfileBody?.let {
            viewModel.userRepository.updateDatingProfile(it)
        } ?: viewModel.userRepository.updateDatingProfile(viewModel.updateProfileBody)
    }
}
