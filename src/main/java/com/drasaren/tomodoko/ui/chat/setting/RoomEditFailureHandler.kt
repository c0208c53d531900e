/*
 * Turns a failed room request into a log line and a false edit result; the caller supplies a
 * possibly null status code and a message.
 */
package com.drasaren.tomodoko.ui.chat.setting

import android.util.Log

/** Logs a failed room request; [kind] selects the member edit (0), title edit (1) or leave (other) message. */
class RoomEditFailureHandler(
    private val viewModel: GroupSettingViewModel,
    private val kind: Int,
) : Function2<Int?, String, Unit> {

    private fun logEditFailure(code: Int?, message: String) {
        // Every branch posts false, so kind only picks the log text; 2 and any other value besides
        // 0 and 1 log the leave message.
        when (kind) {
            0 -> {
                // A null code prints as null, so code null gives fail to edit room member with
                // null: followed by the message.
                Log.e(
                    "GroupSettingViewModel",
                    "fail to edit room member with $code: $message",
                )
                viewModel._roomPropEditResult.postValue(false)
            }
            1 -> {
                Log.e(
                    "GroupSettingViewModel",
                    "fail to edit room title with $code: $message",
                )
                viewModel._roomPropEditResult.postValue(false)
            }
            else -> {
                Log.e(
                    "GroupSettingViewModel",
                    "fail to leave room with $code: $message",
                )
                viewModel._roomPropEditResult.postValue(false)
            }
        }
    }

    override fun invoke(code: Int?, message: String) {
        logEditFailure(code, message)
    }
}
