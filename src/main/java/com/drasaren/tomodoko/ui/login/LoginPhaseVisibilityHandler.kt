/*
 * Switches the login screen between the email-request and verification layouts as the observed
 * phase changes.
 */
package com.drasaren.tomodoko.ui.login

import androidx.core.view.isVisible
import com.drasaren.tomodoko.utility.executeClickEvent

/**
 * Observer for login phases. Only REQUEST_EMAIL and VERIFY_EMAIL change the layout; null and
 * other phases leave it as it is.
 */
class LoginPhaseVisibilityHandler(private val fragment: LoginFragment) : (LoginViewModel.LoginPhase?) -> Unit {
    override fun invoke(
        loginPhase: LoginViewModel.LoginPhase?
    ) {
        when (loginPhase) {
            null -> {}
            LoginViewModel.LoginPhase.REQUEST_EMAIL -> {
                fragment.binding.apply {
                    emailRequestLayout.isVisible = true
                    verificationLayout.isVisible = false
                }
            }

            LoginViewModel.LoginPhase.VERIFY_EMAIL -> {
                fragment.binding.apply {
                    emailRequestLayout.isVisible = false
                    verificationLayout.isVisible = true
                    // Fast-login options are hidden whenever verification starts.
                    fastLoginOptions.isVisible=false
                    verifyCodeDigit0.editText?.requestFocus()
                }
                // Besides focusing the first digit now, this callback clicks that field again when
                // the fragment next resumes.
                fragment.onResumeCallback = {
                    fragment.binding.verifyCodeDigit0.editText?.executeClickEvent()
                }
            }

            else -> {}
        }
    }
}
