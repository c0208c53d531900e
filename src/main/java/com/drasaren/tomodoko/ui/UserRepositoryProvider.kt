package com.drasaren.tomodoko.ui

import com.drasaren.tomodoko.data.repo.UserRepository

/**
 * Resolves the repository from the view model's appContext on each invoke.
 */
internal class UserRepositoryProvider(
    val viewModel: BaseAndroidViewModel
) : () -> UserRepository {
    override fun invoke(): UserRepository {
        return UserRepository.getInstance(viewModel.appContext)
    }

}
