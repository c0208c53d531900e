/*
 * Wraps the repository's rewarded ad status request as a suspend function that captures nothing
 * beyond the view model.
 */
package com.drasaren.tomodoko.ui.pops

import com.drasaren.tomodoko.data.user.pops.PopsRewardedProgress
import retrofit2.Response

class RewardedAdStatusLoader(
    private val viewModel: PopsViewModel,
) : suspend () -> Response<PopsRewardedProgress> {
    override suspend fun invoke() = viewModel.popsRepository.getRewardedAdStatus()
}
