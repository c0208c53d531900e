/*
 * Failure callback that logs a failed room fetch with its code, which may be null, and its
 * message; INSTANCE is a shared one.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import android.util.Log

class RoomFailureLogger : (String?, String) -> Unit {
    override fun invoke(code: String?, message: String) {
        Log.e("CreateRoomViewModel", "fail to get room from RTS with code $code: $message")
    }

    companion object {
        val INSTANCE = RoomFailureLogger()
    }
}
