/*
 * Turns a fixed case index into the log line written when a request fails. invoke passes straight
 * to logResult, which switches on the index alone. The companion holds one shared instance for
 * each index from 0 to 15. Case 9 writes nothing, and case 14 logs code 930 at info level instead
 * of error. Any index without its own case goes to the else branch, which logs under a different
 * tag.
 */
package com.drasaren.tomodoko.ui.home

import android.util.Log

/**
 * Logging `(code, message) -> Unit` handlers. [caseIndex] picks the log line written
 * for a failed request.
 */
class ErrorLogLambda(private val caseIndex: Int) :
    (Int?, String) -> Unit {

    override fun invoke(code: Int?, message: String) {
        logResult(code, message)
    }

    private fun logResult(code: Int?, message: String) {
        // The code and message are only interpolated, so a null code prints as the text null.
        when (caseIndex) {
            // Cases differ in the separator after the code.
            0 -> Log.e("HomeViewModel", "fail to set dating map by default with code $code: $message")

            1 -> Log.e("HomeViewModel", "failed to get family overview with code $code: $message")

            2 -> Log.e("HomeViewModel", "get pending list fail with code $code: $message")

            3 -> Log.e("HomeViewModel", "fail to get nearby dating users with code $code: $message")

            4 -> Log.e("HomeViewModel", "failed to get profile with code $code: $message")

            5 -> Log.e("HomeViewModel", "getReceivedGiftHistory fail with code: $code, $message")

            6 -> Log.e("HomeViewModel", "fail to getSpecialPlaces: $code, $message")

            7 -> Log.e("HomeViewModel", "fail to record view history with code $code: $message")

            8 -> Log.e("HomeViewModel", "request location update fail with code $code: $message")

            // Failures reported through ignoredParameterAction leave no trace in the log.
            9 -> { /* intentionally ignored */
            }

            10 -> Log.e("HomeViewModel", "stop request location update fail with code $code: $message")

            // This writes the same line as case 10, so the two instances cannot be told apart in
            // the log.
            11 -> {
                // stopLocationUpdateRetryFailure
                Log.e("HomeViewModel", "stop request location update fail with code $code: $message")
            }

            12 -> {
                // friendListUpdateFailure
                Log.e("HomeViewModel", "fail to update friend list with code $code: $message")
            }

            13 -> {
                // pymkListUpdateFailure
                Log.e("HomeViewModel", "fail to update pymk list with code $code, $message")
            }

            14 -> {
                // foregroundStatusUpdateFailure — code 930 means the update was skipped by local rules.
                if (code == 930) {
                    Log.i("HomeViewModel", "ignore status update by local rules!")
                } else {
                    // Any other code, null included, is logged at error level.
                    Log.e("HomeViewModel", "failed to update status in foreground with code $code: $message")
                }
            }

            else -> {
                // timelineNotificationFailure (SocialFeedViewModel)
                Log.e("SocialFeedViewModel", "fail to getTimelineNotifications with code $code: $message")
            }
        }
    }

    /**
     * Index 15 has no case of its own and is served by the else branch.
     */
    companion object {
        val defaultDatingMapFailure = ErrorLogLambda(0)

        val familyOverviewFailure = ErrorLogLambda(1)

        val pendingListFailure = ErrorLogLambda(2)

        val nearbyDatingUsersFailure = ErrorLogLambda(3)

        val profileFailure = ErrorLogLambda(4)

        val receivedGiftHistoryFailure = ErrorLogLambda(5)

        val specialPlacesFailure = ErrorLogLambda(6)

        val viewHistoryFailure = ErrorLogLambda(7)

        val locationUpdateFailure = ErrorLogLambda(8)

        /** Intentionally ignored. */
        val ignoredParameterAction = ErrorLogLambda(9)

        val stopLocationUpdateFailure = ErrorLogLambda(10)

        val stopLocationUpdateRetryFailure = ErrorLogLambda(11)

        val friendListUpdateFailure = ErrorLogLambda(12)

        val pymkListUpdateFailure = ErrorLogLambda(13)

        val foregroundStatusUpdateFailure = ErrorLogLambda(14)

        /** SocialFeedViewModel.getTimelineNotifications */
        val timelineNotificationFailure = ErrorLogLambda(15)
    }
}
