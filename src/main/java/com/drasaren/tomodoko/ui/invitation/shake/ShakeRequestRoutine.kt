/*
 * Asks the repository for nearby users using a range taken from the seekbar and the given
 * coordinates, either of which may be null. Rate-limit errors are dropped, and all other errors
 * are posted to _shakeToAddFriendsError.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import android.util.Log
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

suspend fun ShakeInvitationViewModel.shakeRequestRoutine(longitude: Float?, latitude: Float?) {
    // The range is computed once, so the error logs report the same value that was sent.
    val rangeKm = getRange(seekbarProgress)
    // Error bodies are read once as text, with null becoming empty. They are then logged to
    // Crashlytics together with the request inputs and a recorded exception.
    requestFow(
        showLoading = false,
        request = { userRepository.shakeToAddFriends(rangeKm, longitude, latitude) },
        onError = { errorCode, errorMessage ->
            when (errorCode) {
                // API 速限
                429 -> {}
                else -> _shakeToAddFriendsError.postValue(errorCode to errorMessage)
            }
        },
        onErrorBody = { errorCode, errorBody ->
            val errorBodyString = errorBody?.string().orEmpty()
            logToCrashlytics("code: $errorCode")
            logToCrashlytics("error body: $errorBodyString")
            logToCrashlytics("rangeKm: $rangeKm")
            logToCrashlytics("lng: $longitude")
            logToCrashlytics("lat: $latitude")
            recordExceptionToCrashlytics(Throwable("SHAKE_TO_ADD_FRIEND_ERROR"))
            Log.d("VibrateInvitationViewModel", "code: $errorCode, rawErrorObject: $errorBodyString")
        }
    ).collect(VibrateInvitationLogger.addFriendsLogger)
}
