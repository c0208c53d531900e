/*
 * Suspending call that returns the repository's family overview.
 */
package com.drasaren.tomodoko.ui.home

class FamilyOverviewCoroutine(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() =
        viewModel.userRepository.getFamilyOverview()
}
