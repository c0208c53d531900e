/*
 * Supplies the UserRepository by calling UserRepository.getInstance with the upload manager's
 * appContext on every invoke.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.repo.UserRepository

internal class UserRepositoryProvider(
    private val uploadManager: MediaUploadManager
) : () -> UserRepository {
    override fun invoke(): UserRepository {
        return UserRepository.getInstance(uploadManager.appContext)
    }
}
