/*
 * Writes one IssueTrackerLog row through the tracker's issueTrackerDao when insert is called.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.db.issuetracker.IssueTrackerLog

class IssueTrackerLogInsert(private val tracker: IssueTracker, private val log: IssueTrackerLog) {
    suspend fun insert() {
        val dao = tracker.issueTrackerDao
        dao.insert(log)
    }
}
