/*
 * Queues one status-update log whose message combines the status's location age and
 * stay-interruption flag with the cached current activity.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.user.SelfStatus
import com.drasaren.tomodoko.utility.sharedprefs.CachedData

suspend fun logStatusUpdate(
	issueTracker: IssueTracker,
	selfStatus: SelfStatus
) {
	issueTracker.queueLog(
		event = "REQUEST_STATUS_UPDATE",
		message = "location age: ${selfStatus.locationAge}, current activity: ${
			CachedData.getCurrentActivity(issueTracker.applicationContext)
		}, prevent stay interruption: ${selfStatus.preventStayInterruption}"
	)
}
