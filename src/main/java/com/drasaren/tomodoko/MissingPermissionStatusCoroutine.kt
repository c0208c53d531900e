/*
 * Marks a missing-permission status request as in flight and queues it; either success or error
 * clears the flag.
 */
package com.drasaren.tomodoko

suspend fun LocationUpdateServiceWhileMoving.requestMissingPermissionStatus() {
    requestingMissingPermissionStatus = true
    statusUpdateManager.requestMissingPermissionStatusInQueue(
        onError = { _, _ -> requestingMissingPermissionStatus = false },
        onResult = { requestingMissingPermissionStatus = false }
    )
}
