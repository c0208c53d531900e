/*
 * Suspending call returning the repository's Retrofit response with the normal booster list;
 * NormalBoosterStatusFlowTask uses it as its request.
 */
package com.drasaren.tomodoko.ui.login

import com.drasaren.tomodoko.data.dating.booster.NormalBooster
import retrofit2.Response

internal class UpdateNormalBoosterStatusAction(private val viewModel: LoginViewModel) : suspend () -> Response<List<NormalBooster>> {
    override suspend fun invoke(): Response<List<NormalBooster>> {
        return viewModel.userRepository.updateNormalBoosterStatus()
    }
}
