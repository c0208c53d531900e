package com.drasaren.tomodoko.ui.chat.room

import android.util.Log

class MessageOperationErrorHandler(
    private val viewModel: ChatRoomViewModel,
    private val messageId: String,
    private val kind: Int,
) : Function2<String?, String, Unit> {
    override fun invoke(p1: String?, p2: String) {
        onFailure(p1, p2)
    }

    /**
     * code is a nullable error code and message the message. Kind 0 reports a failed hide and any other
     * kind a failed unsend, each paired with false and messageId.
     */
    fun onFailure(code: String?, message: String) {
        when (kind) {
            0 -> {
                Log.d("ChatRoomViewModel", "fail to hide message for me with code $code: $message")
                viewModel._hideMessageEvent.postValue(false to messageId)
            }
            else -> {
                Log.e("ChatRoomViewModel", "fail to unsend message for me with code $code: $message")
                viewModel._unsendMessageEvent.postValue(false to messageId)
            }
        }
    }
}
