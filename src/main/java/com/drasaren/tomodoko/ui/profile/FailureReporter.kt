package com.drasaren.tomodoko.ui.profile

import android.util.Log

/**
 * Logs a failed profile request under the "ProfileViewModel" tag. Each instance
 * writes the message for one request: user locations, pymk list updates or
 * view history updates.
 */
internal class FailureReporter private constructor(private val kind: Int) :
  (Int?, String) -> Unit {
  override fun invoke(code: Int?, message: String) {
    // Kinds 0 and 1 log errors; any other kind, not just 2, logs a warning.
    when (kind) {
      0 -> Log.e(TAG, "getALLUserLocations failed $message")
      // A null code prints as the text "null".
      1 -> Log.e(TAG, "fail to update pymk list with code $code, $message")
      else -> Log.w(TAG, "fail to update view history with code $code: $message")
    }
  }

  /**
   * With the constructor private, these three instances are the only reporters.
   */
  companion object {
    private const val TAG = "ProfileViewModel"

    /** The user-locations request's failure line. */
    val userLocationsFailed = FailureReporter(0)

    /** The pymk-update request's failure line. */
    val pymkUpdateFailed = FailureReporter(1)

    /** The view-history request's failure line. */
    val viewHistoryFailed = FailureReporter(2)
  }
}
