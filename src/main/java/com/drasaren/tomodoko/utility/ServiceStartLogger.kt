/*
 * Records a single tracker event marking that the location update service started.
 */
package com.drasaren.tomodoko.utility

class ServiceStartLogger(private val tracker: IssueTracker) {
    suspend fun log() {
        tracker.queueLog("ON_LOCATION_UPDATE_SERVICE_START")
    }
}
