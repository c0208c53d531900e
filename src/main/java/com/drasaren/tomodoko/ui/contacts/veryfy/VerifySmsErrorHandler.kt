/*
 * Declares a failure callback for SMS verification that only logs the message and discards the
 * code.
 */
package com.drasaren.tomodoko.ui.contacts.veryfy

import android.util.Log

internal val verifySmsErrorHandler: (code: Int?, errorMessage: String?) -> Unit =
    { ok, errorMessage -> Log.d("PhoneNumberVerifyCodeViewModel", "verifySMS failed: $errorMessage") }
