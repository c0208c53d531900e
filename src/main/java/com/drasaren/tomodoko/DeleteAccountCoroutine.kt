/*
 * Deletes the account through the view model's user repository and returns its result.
 */
package com.drasaren.tomodoko

class DeleteAccountCoroutine(
    private val viewModel: MainActivityViewModel
) {
    suspend fun run() = viewModel.userRepository.deleteAccount()
}
