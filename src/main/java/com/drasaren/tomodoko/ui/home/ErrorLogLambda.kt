package com.drasaren.tomodoko.ui.home

import android.util.Log
import androidx.compose.ui.graphics.vector.ErrorReporter
import text.LogLines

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
        // Indexes 0 to 14 match the companion instances. Any other value, including 15, falls
        // through to the timeline branch under the SocialFeedViewModel tag.
        when (caseIndex) {
            // Cases differ in three ways: report versus reportDetailed, the key given to
            // startWithCode ("message" or "errorMessage"), and the separator after the code. Keep
            // all three per case when editing.
            0 -> ErrorReporter.report(
                LogLines.startWithCode(message, "message", "fail to set dating map by default with code ", code, ": "),
                message,
                "HomeViewModel",
            )

            1 -> ErrorReporter.report(
                LogLines.startWithCode(message, "message", "failed to get family overview with code ", code, ": "),
                message,
                "HomeViewModel",
            )

            2 -> ErrorReporter.reportDetailed(
                LogLines.startWithCode(message, "errorMessage", "get pending list fail with code ", code, ": "),
                message,
                "HomeViewModel",
            )

            3 -> ErrorReporter.report(
                LogLines.startWithCode(message, "message", "fail to get nearby dating users with code ", code, ": "),
                message,
                "HomeViewModel",
            )

            4 -> ErrorReporter.report(
                LogLines.startWithCode(message, "message", "failed to get profile with code ", code, ": "),
                message,
                "HomeViewModel",
            )

            // This case uses ", " after the code, unlike the ": " in most cases.
            5 -> ErrorReporter.reportDetailed(
                LogLines.startWithCode(message, "errorMessage", "getReceivedGiftHistory fail with code: ", code, ", "),
                message,
                "HomeViewModel",
            )

            6 -> ErrorReporter.reportDetailed(
                LogLines.startWithCode(message, "errorMessage", "fail to getSpecialPlaces: ", code, ", "),
                message,
                "HomeViewModel",
            )

            7 -> ErrorReporter.reportDetailed(
                LogLines.startWithCode(message, "message", "fail to record view history with code ", code, ": "),
                message,
                "HomeViewModel",
            )

            8 -> ErrorReporter.reportDetailed(
                LogLines.startWithCode(message, "errorMessage", "request location update fail with code ", code, ": "),
                message,
                "HomeViewModel",
            )

            // Index 9 writes nothing for any code or message, null included.
            9 -> { /* intentionally ignored */
            }

            10 -> ErrorReporter.reportDetailed(
                LogLines.startWithCode(message, "errorMessage", "stop request location update fail with code ", code, ": "),
                message,
                "HomeViewModel",
            )

            // This writes exactly the same line as index 10, so the report cannot tell a retry
            // failure from a first failure.
            11 -> {
                // stopLocationUpdateRetryFailure
                ErrorReporter.reportDetailed(
                    LogLines.startWithCode(message, "errorMessage", "stop request location update fail with code ", code, ": "),
                    message,
                    "HomeViewModel",
                )
            }

            12 -> {
                // friendListUpdateFailure
                ErrorReporter.reportDetailed(
                    LogLines.startWithCode(message, "errorMessage", "fail to update friend list with code ", code, ": "),
                    message,
                    "HomeViewModel",
                )
            }

            13 -> {
                // pymkListUpdateFailure
                ErrorReporter.reportDetailed(
                    LogLines.startWithCode(message, "message", "fail to update pymk list with code ", code, ", "),
                    message,
                    "HomeViewModel",
                )
            }

            14 -> {
                // foregroundStatusUpdateFailure — code 930 means the update was skipped by local rules.
                if (code == 930) {
                    Log.i("HomeViewModel", "ignore status update by local rules!")
                } else {
                    Log.e("HomeViewModel", "failed to update status in foreground with code $code: $message")
                }
            }

            else -> {
                // timelineNotificationFailure (SocialFeedViewModel)
                ErrorReporter.reportDetailed(
                    LogLines.startWithCode(message, "message", "fail to getTimelineNotifications with code ", code, ": "),
                    message,
                    "SocialFeedViewModel",
                )
            }
        }
    }

    /**
     * These are shared instances with no state. The constructor index alone selects behaviour, so
     * each index must stay paired with its case in logResult.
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
