/*
 * Starts another delivery status check by delegating the email to checkDeliveryStatus.
 */
package com.synelix.mbid.loginsdk.network

internal suspend fun MBIDApi.recheckDeliveryStatus(email: String) {
  checkDeliveryStatus(email)
}
