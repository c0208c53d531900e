/*
 * Suspends while the repository applies updateProfileBody, returning the repository's result.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

suspend fun DatingProfileEditingViewModel.updateDatingProfile() =
    userRepository.updateDatingProfile(updateProfileBody)
