/*
 * Connects to a public web server and returns the Date header of its reply as epoch milliseconds,
 * disconnecting afterward.
 */
package com.synelix.mbid.loginsdk.network

import java.net.HttpURLConnection
import java.net.URL

internal suspend fun fetchGoogleDate(): Long {
    return try {
        val url = URL("https://www.google.com")
        val conn = url.openConnection()
        try {
            conn.connect()
            // getDate returns 0 when the header is absent.
            conn.date
        } finally {
            (conn as? HttpURLConnection)?.disconnect()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // It is rethrown after logging, so callers must handle network failures.
        throw e
    }
}
