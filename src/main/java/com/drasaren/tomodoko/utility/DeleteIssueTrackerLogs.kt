/*
 * Deletes the given issue tracker logs through the DAO in one call, by their ids.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.db.issuetracker.IssueTrackerLog

suspend fun IssueTracker.deleteIssueTrackerLogs(issueTrackerLogs: List<IssueTrackerLog>) {
    issueTrackerDao.deleteLogs(issueTrackerLogs.map { it.id })
}
