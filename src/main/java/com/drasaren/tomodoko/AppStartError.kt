/*
 * Holds a main view model error type plus an optional code and message.
 */
package com.drasaren.tomodoko

data class AppStartError(
    val type: MainActivityViewModel.ErrorEvent,
    val code: Int? = null,
    val message: String? = null,
)
