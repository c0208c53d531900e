/*
 * Suspend lambda that triggers the repository's PYMK update and returns its result.
 */
package com.drasaren.tomodoko.ui.home

class PymkUpdater(
    val viewModel: HomeViewModel,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = viewModel.userRepository.updatePYMK()
}
