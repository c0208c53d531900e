/*
 * Turns a LoginError into a dialog chosen by the phase the error came from. Each branch builds a
 * localized message, mostly ending with the suffix from LoginFragment.asErrorCode(code), and shows
 * it through the fragment. Most branches also pass a button label and an action that calls back
 * into fragment.viewModel, so dismissing or retrying moves the login flow along. It reads
 * fragment.viewModel and fragment.binding, so it must run while the fragment and its view exist.
 * Phases without a branch show nothing.
 */
package com.drasaren.tomodoko.ui.login

import androidx.core.view.isVisible
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

class LoginErrorHandler(private val fragment: LoginFragment) : (LoginError) -> Unit {
    override fun invoke(
        error: LoginError
    ) {
        val phase = error.phase
        val code = error.code
        val message = error.message
        // Only REQUEST_EMAIL and VERIFICATION_CODE read this flag; the other branches always use a
        // fixed localized message.
        var useApiMessage = false
        when (phase) {
            LoginViewModel.LoginPhase.REQUEST_EMAIL -> {
                // Only the email-request failure is recorded as an exception here;
                // VERIFICATION_CODE shows the same style of dialog without recording.
                recordExceptionToCrashlytics(Throwable("FAIL_TO_REQUEST_EMAIL_VERIFICATION"))
                // The server message is used only when both message and code are present. For
                // example, a message with a null code falls back to label_operation_fail, and the
                // code suffix is appended in both cases.
                useApiMessage = message != null && code !== null
                val requestEmailErrMsg =
                    (if (useApiMessage) message else fragment.getString(R.string.label_operation_fail)).plus(
                        LoginFragment.asErrorCode(code)
                    )
                fragment.showDialogWithCSButton(requestEmailErrMsg)
            }

            LoginViewModel.LoginPhase.VERIFICATION_CODE -> {
                useApiMessage = message != null && code !== null
                val verifyCodeErrMsg =
                    (if (useApiMessage) message else fragment.getString(R.string.label_operation_fail)).plus(
                        LoginFragment.asErrorCode(code)
                    )
                fragment.showDialogWithCSButton(verifyCodeErrMsg)
            }

            LoginViewModel.LoginPhase.CREATE_NEW_USER -> {
                val createNewUserErrMsg = "${fragment.getString(R.string.login_create_user_failed_message)}${
                    LoginFragment.asErrorCode(
                        code
                    )
                }"
                // The retry action calls start(), which runs the flow again from the beginning
                // rather than retrying only user creation.
                fragment.showDialogWithCSButton(createNewUserErrMsg,
                    fragment.getString(R.string.label_operation_retry)
                ) {
                    fragment.viewModel.start()
                }
            }

            LoginViewModel.LoginPhase.LOGIN -> {
                val loginErrMsg = "${fragment.getString(R.string.login_unknown_message)}${
                    LoginFragment.asErrorCode(
                        code
                    )
                }"
                fragment.showDialogWithCSButton(loginErrMsg,
                    fragment.getString(R.string.label_operation_retry)
                ) {
                    // Unlike most retries, this one repeats only the loginV2 request instead of
                    // calling start().
                    fragment.viewModel.loginV2()
                }
            }

            LoginViewModel.LoginPhase.GET_CONFIG -> {
                val getConfigErrMsg = "${fragment.getString(R.string.config_invalid_message)}${
                    LoginFragment.asErrorCode(
                        code
                    )
                }"
                fragment.showDialogWithCSButton(getConfigErrMsg,
                    fragment.getString(R.string.label_operation_retry)
                ) {
                    fragment.viewModel.start()
                }
            }

            LoginViewModel.LoginPhase.DEACTIVATE -> {
                val deactivateErrMsg = "${fragment.getString(R.string.login_unknown_message)}${
                    LoginFragment.asErrorCode(
                        code
                    )
                }"
                fragment.showDialogWithCSButton(deactivateErrMsg,
                    fragment.getString(R.string.label_operation_retry)
                ) {
                    // Retrying from DEACTIVATE calls reactivateAccount rather than logging in
                    // again.
                    fragment.viewModel.reactivateAccount()
                }
            }

            LoginViewModel.LoginPhase.FAST_LOGIN -> {
                // This branch passes no retry action. Dismissing the dialog hides the fast-login
                // options so the user is left with the other login layouts.
                fragment.showDialogWithCSButton("${fragment.getString(R.string.login_unknown_message)}${LoginFragment.asErrorCode(code)}",
                    fragment.getString(R.string.login_leave_button_text),
                    onDismissListener = {
                        fragment.binding.fastLoginOptions.isVisible = false
                    })
            }

            LoginViewModel.LoginPhase.EXIT -> {
                // Go back to the email request step
                fragment.showDialogWithCSButton(
                    fragment.getString(R.string.login_leave_failed_message)
                ) {
                    // In the dialog action, the entered code is cleared and the timer cancelled
                    // before the phase changes, so observers of REQUEST_EMAIL see no leftover
                    // verification state.
                    fragment.clearVerifyCode()
                    fragment.viewModel.cancelTimer()
                    fragment.viewModel.updateLoginPhase(LoginViewModel.LoginPhase.REQUEST_EMAIL)
                }
            }

            LoginViewModel.LoginPhase.HALT -> {
                // HALT uses DialogUtils.showDialog with only a contact label and no callbacks, so
                // the user is given no way to retry from here.
                with(DialogUtils) {
                    fragment.showDialog(
                        "${fragment.getString(R.string.login_blocked_message)}${LoginFragment.asErrorCode(code)}",
                        null,
                        fragment.getString(R.string.label_contact_us),
                        null
                    )
                }
            }

            LoginViewModel.LoginPhase.SET_USER_INFO -> {
                fragment.showDialogWithCSButton(
                    "${fragment.getString(R.string.login_set_user_info_failed_message)}${
                        LoginFragment.asErrorCode(
                            code
                        )
                    }",
                    fragment.getString(R.string.label_operation_retry)
                ) { fragment.viewModel.start() }
            }

            // Both token phases share the same message and restart the flow through start().
            LoginViewModel.LoginPhase.GET_FCM_TOKEN -> {
                fragment.showDialogWithCSButton(
                    "${fragment.getString(R.string.login_token_failed_message)}${
                        LoginFragment.asErrorCode(
                            code
                        )
                    }",
                    fragment.getString(R.string.label_operation_retry)
                ) { fragment.viewModel.start() }
            }

            LoginViewModel.LoginPhase.GET_FIREBASE_TOKEN -> {
                fragment.showDialogWithCSButton(
                    "${fragment.getString(R.string.login_token_failed_message)}${
                        LoginFragment.asErrorCode(
                            code
                        )
                    }",
                    fragment.getString(R.string.label_operation_retry)
                ) { fragment.viewModel.start() }
            }

            else -> {}
        }
    }
}
