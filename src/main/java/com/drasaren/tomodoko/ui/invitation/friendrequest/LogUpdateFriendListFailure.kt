package com.drasaren.tomodoko.ui.invitation.friendrequest

import androidx.compose.ui.graphics.vector.a_2

/**
 * Logs failure to update friend list.
 */
internal object LogUpdateFriendListFailure : (Int?, String) -> Unit {
    override fun invoke(code: Int?, message: String) {
        // A null code is appended as "null", e.g. "fail to update friend list with code null: ".
        a_2.x(
            StringBuilder("fail to update friend list with code ").append(code).append(": "),
            message,
            "NewFriendViewModel"
        )
    }
}
