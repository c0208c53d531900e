package com.drasaren.tomodoko

suspend fun LocationUpdateServiceWhileMoving.requestMissingPermissionStatus() {
    // The flag stays true from the queued upsert's start until its done callback fires.
    statusUpdateManager.requestMissingPermissionStatusInQueue(
        onStatusUpsert = {
            requestingMissingPermissionStatus = true
        },
        onStatusUpsertDone = {
            requestingMissingPermissionStatus = false
        }
    )
}
