/*
 * Shows the alert dialog that matches a start-up error on the given activity. The dialog is chosen
 * by the ordinal of the error's type. Being a (AppStartError?) -> Unit function object, it can be
 * passed straight in as a callback. A null error, or an ordinal outside 0–8, shows nothing.
 * Dialogs with a customer-service button get a MainActivityStartAction. Its mode 0 calls appOpen
 * and every other mode calls appStart.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.toException

class AppStartErrorHandler(private val activity: MainActivity) : (AppStartError?) -> Unit {
    override fun invoke(appStartError: AppStartError?) {
        // While this maintain-announcement flag is set, every error is dropped and no dialog
        // appears.
        if (!ACPSManager.SHOULD_SHOW_MAINTAIN_ANNOUNCEMENT) {
            appStartError?.let { error ->
                // branches follow the declaration order of MainActivityViewModel.ErrorEvent
                when (error.type.ordinal) {
                    // Ordinal 0 shares its dialog text with ordinal 8, which also records to
                    // Crashlytics.
                    0 -> {
                        val errorText = activity.getString(R.string.warning_account_maintain)
                        activity.showAlertDialog(errorText)
                    }

                    1 -> {
                        // errorCode only selects the message. If code is null or converts to null,
                        // the generic problem text plus asErrorCode is shown instead.
                        val errorCode = error.code?.toException()
                        // The button's action uses mode 0, so pressing it runs
                        // viewModel.appOpen().
                        activity.showAlertDialogWithCSButton(
                            errorCode?.let {
                                // error.code cannot be null here, because errorCode was derived
                                // from it.
                                activity.getString(R.string.warning_account_reach_deletion) + " (" + error.code!!.toException() + ")"
                            } ?: (activity.getString(R.string.problem_occurs) + MainActivity.asErrorCode(
                                error.code
                            )),
                            activity.getString(R.string.contact_customer_service),
                            MainActivityStartAction(activity, 0)
                        )
                    }

                    2 -> {
                        // This is the same as ordinal 1, except the fallback text gets a "！"
                        // separator and the button action (mode 1) runs appStart.
                        val errorCode = error.code?.toException()
                        activity.showAlertDialogWithCSButton(
                            errorCode?.let {
                                activity.getString(R.string.warning_account_reach_deletion) + " (" + error.code!!.toException() + ")"
                            } ?: (activity.getString(R.string.problem_occurs) + "！" + MainActivity.asErrorCode(
                                error.code
                            )),
                            activity.getString(R.string.contact_customer_service),
                            MainActivityStartAction(activity, 1)
                        )
                    }

                    3 -> {
                        // A version-code error gets a plain dialog with no customer-service
                        // button.
                        activity.showAlertDialog(activity.getString(R.string.invalid_version_code) + MainActivity.asErrorCode(error.code))
                    }

                    // Two ordinals share this dialog. Its action, like those for ordinals 6 and 7,
                    // has a nonzero mode and so runs appStart.
                    4, 5 -> {
                        activity.showAlertDialogWithCSButton(
                            activity.getString(R.string.app_already_opened) + "！" + MainActivity.asErrorCode(
                                error.code
                            ),
                            activity.getString(R.string.contact_customer_service),
                            MainActivityStartAction(activity, 2)
                        )
                    }

                    6 -> {
                        activity.showAlertDialogWithCSButton(
                            activity.getString(R.string.device_has_no_permission) + "！" + MainActivity.asErrorCode(
                                error.code
                            ),
                            activity.getString(R.string.contact_customer_service),
                            MainActivityStartAction(activity, 3)
                        )
                    }

                    7 -> {
                        activity.showAlertDialogWithCSButton(
                            activity.getString(R.string.app_error_location_description) + "！" + MainActivity.asErrorCode(
                                error.code
                            ),
                            activity.getString(R.string.contact_customer_service),
                            MainActivityStartAction(activity, 4)
                        )
                    }

                    8 -> {
                        // The fixed-message Throwable is recorded before the dialog, so the
                        // account-delete failure is logged even if the dialog never shows.
                        recordExceptionToCrashlytics(Throwable("ACCOUNT_DELETE_FAIL"))
                        val errorText = activity.getString(R.string.warning_account_maintain)
                        activity.showAlertDialog(errorText)
                    }

                    else -> {}
                }
            }
        }
    }
}
