/*
 * Suspend request function that fetches the view model's current family detail from its user
 * repository.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import retrofit2.Response

class FamilyDetailFetcher(
    private val viewModel: FamilyPlanViewModel
) : suspend () -> Response<*> {
    override suspend fun invoke() = viewModel.userRepository.getFamilyDetail(viewModel.familyId)
}
