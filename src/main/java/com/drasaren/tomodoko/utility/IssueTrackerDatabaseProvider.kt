/*
 * A function object that, on each call, returns IssueTrackerDatabase.getInstance for the tracker's
 * application context.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.db.issuetracker.IssueTrackerDatabase

class IssueTrackerDatabaseProvider(private val tracker: IssueTracker) : () -> IssueTrackerDatabase {
    override fun invoke(): IssueTrackerDatabase {
        return IssueTrackerDatabase.getInstance(tracker.applicationContext)
    }
}
