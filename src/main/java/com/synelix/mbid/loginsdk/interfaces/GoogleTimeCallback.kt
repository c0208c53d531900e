/*
 * Listener interface with one method that receives a timestamp as a Long.
 */
package com.synelix.mbid.loginsdk.interfaces

interface GoogleTimeCallback {
    fun onDate(timestamp: Long)
}
