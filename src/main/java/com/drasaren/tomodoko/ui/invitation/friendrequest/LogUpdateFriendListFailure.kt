/*
 * Error callback for friend list refreshes; it only writes to the error log.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import android.util.Log

/**
 * Logs failure to update friend list.
 */
internal object LogUpdateFriendListFailure : (Int?, String) -> Unit {
    override fun invoke(code: Int?, message: String) {
        // A null code prints as null.
        Log.e("NewFriendViewModel", "fail to update friend list with code $code: $message")
    }
}
