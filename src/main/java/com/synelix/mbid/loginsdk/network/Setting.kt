/*
 * Timeout values are in seconds, since HttpRequest passes TimeUnit.SECONDS when building its
 * client.
 */
package com.synelix.mbid.loginsdk.network

class Setting {
    companion object {
        const val HTTP_CONNECT_TIMEOUT = 30L
        const val HTTP_WRITE_TIMEOUT = 30L
        const val HTTP_READ_TIMEOUT = 30L
    }
}
