/*
 * Room-update failure callback that discards the code and debug-logs the message under a fixed
 * tag.
 */
package com.drasaren.tomodoko.ui.chat

import android.util.Log

object RoomUpdateFailureLogger : (String?, String) -> Unit {
    override fun invoke(code: String?, message: String) {
        Log.d("RoomListBottomSheetViewModel", "update room fail with message: $message")
    }
}
