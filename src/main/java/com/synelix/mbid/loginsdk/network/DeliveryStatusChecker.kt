/*
 * Passes the email straight to checkDeliveryStatus, adding no extra logic.
 */
package com.synelix.mbid.loginsdk.network

internal suspend fun MBIDApi.requestDeliveryStatus(email: String) {
    checkDeliveryStatus(email)
}
