package com.drasaren.tomodoko.ui.login

/**
 * Action for requestFow; each invoke asks the repository again.
 */
internal class UpdateNormalBoosterStatusAction(private val viewModel: LoginViewModel) : suspend () -> DataWrapper<Normal> {
    override suspend fun invoke(): DataWrapper<Normal> {
        return viewModel.userRepository.updateNormalBoosterStatus()
    }
}
