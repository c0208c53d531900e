/*
 * Calls the user repository's viewProfile with a body holding the viewed user's id and nickname,
 * and returns whatever that call returns.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.backend.UserApiService

class ViewProfileRequest(
    private val viewModel: HomeViewModel,
    private val userId: Int,
    private val nickname: String,
) {
    suspend operator fun invoke() = viewModel.userRepository.viewProfile(
        UserApiService.ViewProfileBody(
            userId,
            nickname,
        )
    )
}
