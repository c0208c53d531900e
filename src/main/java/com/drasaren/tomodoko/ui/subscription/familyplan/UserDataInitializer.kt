package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.backend.UserApiService

/**
 * Returns whatever the repository call returns.
 */
suspend fun FamilyPlanViewModel.initializeUserData(userId: Int) = run {
    val requestBody = UserApiService.UserDataInitializeBody(userId = userId)
    userRepository.initializeUserData(requestBody)
}
