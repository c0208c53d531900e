/*
 * Fetches the dating profile of the view model's target, then emits the profile, intimacy value,
 * gift showcase and distance from the response into the view model's flows, in that order.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.data.dating.GetDatingProfileResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class ProfileLoader(private val viewModel: DatingProfileViewModel) {
    suspend fun load() {
        val currentPosition: suspend () -> Response<GetDatingProfileResponse> =
            { viewModel.userRepository.getDatingProfile(viewModel.targetProfile?.id ?: 0) }
        // Kind 0 sends failures down the profile-result error path.
        val onFailure = DatingProfileErrorHandler(0, viewModel)
        val requestFow: Flow<Response<GetDatingProfileResponse>> =
            viewModel.requestFow(false, currentPosition, onFailure)
        val collector: FlowCollector<Response<GetDatingProfileResponse>> = FlowCollector {
            // A null body emits null to each of the four flows.
            val data = it.body()
            viewModel._profile.emit(data?.profile)
            viewModel._intimacyValue.emit(data?.intimacy_value)
            viewModel._giftShowcase.emit(data?.gift_showcase)
            viewModel._distance.emit(data?.distance)
        }
        requestFow.collect(collector)
    }
}
