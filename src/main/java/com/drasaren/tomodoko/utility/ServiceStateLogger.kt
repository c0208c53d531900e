/*
 * Queues one log event for a latest-location request, noting whether in service.
 */
package com.drasaren.tomodoko.utility

suspend fun logServiceState(
	issueTracker: IssueTracker,
	isInService: Boolean,
) {
	issueTracker.queueLog(
		event = "REQUEST_LATEST_LOCATION_FROM_SYSTEM",
		message = "is in service: $isInService"
	)
}
