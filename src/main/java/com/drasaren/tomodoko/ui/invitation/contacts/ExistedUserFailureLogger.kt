/*
 * Logs a failed lookup of existing users, with its nullable code and its message.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import android.util.Log

val LOGGER: (Int?, String) -> Unit = { code, message ->
    Log.e("AddContactsViewModel", "fail to find existed bff user from contacts data with code $code: $message")
}
