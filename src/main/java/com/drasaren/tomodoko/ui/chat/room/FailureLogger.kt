/*
 * Callbacks that take a result code of type C and a message; the companion offers four ready
 * instances, three of which write to the error log under one tag, while the fourth discards both
 * arguments.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.util.Log

/**
 * Generic callback that logs a failure.
 */
internal fun interface FailureLogger<C> {
    /**
     * As a fun interface, each instance can be a lambda.
     */
    fun onFailure(result: C, message: String)

    companion object {
        val STICKER_LOGGER = FailureLogger<String?> { result, message ->
            Log.e("ChatRoomViewModel", "fail to get sticker message with code $result: $message")
        }
        val CURSOR_LOGGER = FailureLogger<String?> { result, message ->
            Log.e(
                "ChatRoomViewModel",
                "fail to mark read message cursor with code $result: $message"
            )
        }
        val ROOM_LIMIT_LOGGER = FailureLogger<Int?> { result, message ->
            Log.e(
                "ChatRoomViewModel",
                "fail to remove room limit with code $result: $message"
            )
        }
        val NOOP_LOGGER = FailureLogger<Int?> { _, _ -> }
    }
}
