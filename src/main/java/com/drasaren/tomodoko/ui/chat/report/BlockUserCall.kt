/*
 * Wraps the repository's block request for one user id so it can be passed on as a suspend call.
 */
package com.drasaren.tomodoko.ui.chat.report

import retrofit2.Response

class BlockUserCall(
    private val model: ReportMessageViewModel,
    private val uid: Int
) : suspend () -> Response<Unit> {
    override suspend fun invoke(): Response<Unit> {
        return model.userRepository.blockUser(uid)
    }
}
