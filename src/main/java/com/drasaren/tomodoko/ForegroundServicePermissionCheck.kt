/*
 * Reacts to the outcome of starting a foreground service. Success, and any failure code other than
 * 930, are ignored.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.utility.StartForegroundServiceResult

fun ForegroundServicePermissionCheck(
    result: StartForegroundServiceResult,
    service: PushNotificationService
) {
    when (result) {
        is StartForegroundServiceResult.Fail ->
            // failure code 930 queues a missing-permission status update
            if (result.code == 930) {
                with(service.statusUpdateManager) {
                    // Errors go to a silent logging callback, and the response is passed to the
                    // permission response logger.
                    requestMissingPermissionStatusInQueue(
                        onError = LoggingLambda.silentCallbackE,
                        onResult = { ResponseLogLambda.permissionResponseLogger(it) }
                    )
                }
            }

        else -> {}
    }
}
