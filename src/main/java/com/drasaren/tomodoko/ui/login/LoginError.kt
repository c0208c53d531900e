/*
 * Holds a login failure's phase, an optional numeric code and an optional message.
 */
package com.drasaren.tomodoko.ui.login

data class LoginError(val phase :LoginViewModel.LoginPhase?, val code: Int?, val message: String? = null)
