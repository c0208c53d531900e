package com.drasaren.tomodoko.ui.profile

/**
 * Refreshes the PYMK data through the view model's user repository.
 */
class PymkUpdater(
    private val model: ProfileViewModel,
) {
    /**
     * Returns whatever updatePYMK returns, so requestFow receives the repository result directly.
     */
    open suspend operator fun invoke() = model.userRepository.updatePYMK()
}
