/*
 * Queues one log event marking the start of location updates while moving.
 */
package com.drasaren.tomodoko.utility

suspend fun logMovingLocation(
	issueTracker: IssueTracker
) {
	issueTracker.queueLog(
		event = "START_REQUEST_LOCATION_UPDATE_WHILE_MOVING"
	)
}
