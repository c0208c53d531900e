/*
 * Passes the result of getGoogleDate to the callback; on failure it logs the error and the
 * callback is skipped.
 */
package com.synelix.mbid.loginsdk.network

import com.synelix.mbid.loginsdk.interfaces.GoogleTimeCallback

internal suspend fun MBIDApi.notifyGoogleTime(callback: GoogleTimeCallback) {
    try {
        val getGoogleDate =
            getGoogleDate()
        callback.onDate(getGoogleDate)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
