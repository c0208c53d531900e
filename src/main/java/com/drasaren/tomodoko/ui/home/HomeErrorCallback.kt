/*
 * Handles failed home-screen requests by kind. Kind 0 marks a place deletion as failed, and kind 1
 * reads a 409 response body into a profile for the unblock check. Any other kind, such as 2, marks
 * the friend notification update as failed.
 */
package com.drasaren.tomodoko.ui.home

import android.util.Log
import com.google.gson.Gson
import com.drasaren.tomodoko.data.user.SimpleProfile
import okhttp3.ResponseBody

// The second argument is the error message, except for kind 1 where it is the error response body.
internal class HomeErrorCallback(private val viewModel: HomeViewModel, private val kind: Int) :
    (Int?, Any?) -> Unit {
    override fun invoke(code: Int?, payload: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if the payload is not a String.
                val message = payload as String
                viewModel.userRepository.updateIsDeletePlaceSuccessful(false)
                Log.d("HomeViewModel", "deleteStay failed $message")
            }

            // For kind 1, any code other than 409 is ignored.
            1 -> if (code == 409) {
                val body = payload as ResponseBody?
                Gson().fromJson(body?.charStream(), SimpleProfile::class.java)?.profile?.run {
                    viewModel._unblockCheckAgent.postValue(this)
                }
            }

            else -> {
                val message = payload as String
                Log.d("HomeViewModel", "fail to setFriendNotificationSetting: $code, $message")
                // postValue lets this callback run off the main thread.
                viewModel._setFriendNotificationSettingsResult.postValue(false)
            }
        }
    }
}
