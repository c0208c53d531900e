/*
 * Asks the user repository to initialize user data for the given displayed membership, returning
 * its result.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.backend.UserApiService

suspend fun FamilyPlanViewModel.initializeUserData(membershipId: Int) = run {
    val requestBody = UserApiService.UserDataInitializeBody(displaying_membership_id = membershipId)
    userRepository.initializeUserData(requestBody)
}
