/*
 * Handles a failed request by its kind: kind 0 posts the code and message as a profile result
 * event, and any other kind logs a free heart failure and tells the free heart manager.
 */
package com.drasaren.tomodoko.ui.dating.profile

import android.util.Log
import com.drasaren.tomodoko.data.SimpleResponseEvent

class DatingProfileErrorHandler(
    private val kind: Int,
    private val viewModel: DatingProfileViewModel,
) : (Int?, String) -> Unit {
    override fun invoke(code: Int?, message: String) {
        when (kind) {
            0 -> {
                viewModel._getProfileResult.postValue(SimpleResponseEvent(code, message))
                Log.e("DatingProfileViewModel", "fail to get dating profile with code $code: $message")
            }
            else -> {
                Log.e("DatingProfileViewModel", "fail to send free heart with code $code: $message")
                viewModel.freeHeartManager.onFailToSendFreeHeart()
                // Only a 403 code sets the send-heart error; other codes stop after the manager
                // call.
                if (code == 403) {
                    viewModel._sendHeartError.postValue(true)
                }
            }
        }
    }
}
