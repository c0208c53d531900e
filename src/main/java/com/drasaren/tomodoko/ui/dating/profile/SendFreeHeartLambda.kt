package com.drasaren.tomodoko.ui.dating.profile

/**
 * Sends a free heart to [userId] through the user repository.
 */
internal suspend fun sendFreeHeartLambda(
    viewModel: DatingProfileViewModel,
    userId: Int,
) = viewModel.userRepository.sendFreeHeart(userId)
