/*
 * Adapts OkHttp's Callback into success and failure hooks that subclasses override; both are empty
 * here. On each response it reads the body once and records in MBIDInternal the gap in seconds
 * between the server's Date header and the device clock. It then calls success for a 2xx status
 * with a non-empty body and failure otherwise. Transport errors go straight to failure with the
 * exception.
 */
package com.synelix.mbid.loginsdk.interfaces

import com.synelix.mbid.loginsdk.util.MBIDInternal
import java.io.IOException
import java.util.Date
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

open class MBIDHttpCallback : Callback {
    open fun success(responseBody: String?, response: Response?, request: Request?) {}
    open fun failure(responseBody: String?, response: Response?, error: Throwable?) {}

    /**
     * Returns the Date header as epoch milliseconds via Date.parse, or 0 when the header is absent
     * or unparseable.
     */
    open fun getHeaderFieldDate(response: Response): Long =
        try {
            response.header("date")?.let { Date.parse(it) } ?: 0
        } catch (e: Exception) {
            // Ignored exceptions
            0
        }

    override fun onFailure(call: Call, e: IOException) {
        failure(null, null, e)
    }

    override fun onResponse(call: Call, response: Response) {
        val code = response.code
        // A response body can be read only once, so it is kept here for whichever hook runs.
        val body = response.body?.string()

        // Wrapped so that a failure while recording the offset can't stop the success or failure
        // call below.
        runCatching {
            MBIDInternal.internal.apply {
                val serverDate = getHeaderFieldDate(response)
                if (serverDate > 0) {
                    // For example, a server time of 5,000,000 ms and a device time of 2,000,000 ms
                    // store +3000 seconds.
                    MBID_LAST_TIMESTAMP_OFFSET = serverDate / 1000 - System.currentTimeMillis() / 1000
                }
            }
        }
        if (code in 200..299 && !body.isNullOrEmpty()) {
            success(body, response, call.request())
        } else {
            failure(body, response, null)
        }
    }
}
