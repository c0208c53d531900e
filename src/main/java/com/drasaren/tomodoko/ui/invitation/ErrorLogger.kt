/*
 * Holds two logging callbacks that take an optional error code and a message and write one
 * error-level line under the InvitationViewModel tag.
 */
package com.drasaren.tomodoko.ui.invitation

import android.util.Log

object ErrorLogger {
    val PENDING_LIST_ERROR_LOGGER: (Int?, String) -> Unit = { errorCode, errorMessage ->
        Log.e("InvitationViewModel", "get pending list fail with code $errorCode: $errorMessage")
    }
    val SENT_REQUEST_ERROR_LOGGER: (Int?, String) -> Unit = { errorCode, message ->
        Log.e("InvitationViewModel", "fail to get sent friend request list with code $errorCode: $message")
    }
}
