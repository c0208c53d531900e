package com.drasaren.tomodoko

class LogoutCoroutine(
    private val model: MainActivityViewModel,
) : suspend () -> BaseResponse {
    /**
     * Suspends until the repository logout call returns its response.
     */
    override suspend fun invoke(): BaseResponse = model.userRepository.logout()
}
