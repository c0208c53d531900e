/*
 * Passes a loading flag to the view model's showLoading from a suspend context.
 */
package com.drasaren.tomodoko.ui.login

suspend fun LoginViewModel.showLoadingCollector(value: Boolean) {
    showLoading(value)
}
