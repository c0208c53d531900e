/*
 * Routes login-screen callbacks to one fragment: each instance is a one-argument function, and its
 * callbackId picks how the argument is cast and handled. Ids 0 and 2 toggle widgets through
 * applyFlag, 1 reacts to auth state, 3 drives the resend countdown, 4 opens the
 * deactivated-account dialog, and any other id starts email verification.
 */
package com.drasaren.tomodoko.ui.login

import android.view.View
import androidx.core.os.bundleOf
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.data.user.LoginResultV2
import com.drasaren.tomodoko.enums.AuthState

/**
 * The argument's expected type depends on callbackId, so a value of the wrong type makes the cast
 * in invoke throw ClassCastException.
 */
class LoginFragmentCallback(
    val fragment: LoginFragment,
    val callbackId: Int,
) : (Any?) -> Unit {
    /**
     * Id 0 enables or disables the verify-code button, and every other id, 2 included, shows or
     * hides the loading panel instead.
     */
    fun applyFlag(flag: Boolean) {
        when (callbackId) {
            0 -> {
                fragment.binding.btnVerifyCode.setEnabled(flag)
            }

            else -> {
                fragment.binding.loadingPanel.setVisibility(if (flag) View.VISIBLE else View.GONE)
            }
        }
    }
    /**
     * Each branch casts p1 to its own type. In the fallback branch a null email does nothing; any
     * other value makes the view model start email verification.
     */
    override fun invoke(p1: Any?) {
        when (callbackId) {
            0 -> {
                applyFlag(p1 as Boolean)
            }

            1 -> {
                // Null or any state other than AUTHED_BUT_NOT_INITIALIZED shows the exception
                // dialog.
                val updatedState = p1 as AuthState?
                when (updatedState) {
                    AuthState.AUTHED_BUT_NOT_INITIALIZED -> {
                        fragment.toOnBoardingFlow()
                    }

                    else -> {
                        fragment.run {
                            val accountExceptionMessage = getString(R.string.toast_account_exception_message)
                            DialogUtils.showDialogWithCSButton(requireContext(), accountExceptionMessage, getString(R.string.btn_got_it))
                        }
                    }
                }
            }

            2 -> {
                applyFlag(p1 as Boolean)
            }

            3 -> {
                // Zero means the cooldown is over, so the resend link replaces the countdown. For
                // example, 42 hides the link and shows 42 through countdown_format.
                when (val countDown = p1 as Int?) {
                    0 -> {
                        fragment.binding.apply {
                            resendVerifyCodeTextView.visibility = View.VISIBLE
                            countDownTextView.visibility = View.GONE
                        }
                    }

                    else -> {
                        fragment.binding.apply {
                            resendVerifyCodeTextView.visibility = View.GONE
                            countDownTextView.visibility = View.VISIBLE
                            countDownTextView.text = String.format(fragment.getString(R.string.countdown_format), countDown)
                        }
                    }
                }
            }

            4 -> {
                val tokenV2 = p1 as LoginResultV2

                AccountDeactivatedFragment().apply {
                    // Without delete_at, deleteAt falls back to now in whole epoch seconds as a
                    // Double: 1,234,567 ms becomes 1234 and then 1234.0, because the division
                    // truncates before the conversion.
                    arguments = bundleOf(
                        "accessToken" to tokenV2.bff_token,
                        "deleteAt" to (tokenV2.delete_at ?: (System.currentTimeMillis() / 1000).toDouble())
                    )
                }.show(fragment.childFragmentManager, null)
            }

            else -> {
                (p1 as String?)?.let { email ->
                    fragment.viewModel.requestEmailVerificationV2(email)
                }
                Unit
            }
        }
    }
}
