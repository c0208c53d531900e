/*
 * Wraps the user repository's logout call as a no-argument suspend function.
 */
package com.drasaren.tomodoko

import retrofit2.Response

class LogoutCoroutine(
    private val model: MainActivityViewModel,
) : suspend () -> Response<Unit> {
    override suspend fun invoke(): Response<Unit> = model.userRepository.logout()
}
