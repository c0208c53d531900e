package com.drasaren.tomodoko.ui.login

/**
 * Action for requestFow; each invoke asks the repository again.
 */
internal class UpdateAllSubscriptionStatusAction(
    private val viewModel: LoginViewModel
) : suspend () -> DataWrapper<List<ProductDetails>> {
    override suspend fun invoke() = viewModel.userRepository.updateAllSubscriptionStatus()
}
