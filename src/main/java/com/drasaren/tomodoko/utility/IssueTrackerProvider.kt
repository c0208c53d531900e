/*
 * When invoked as a function, returns the IssueTracker instance for the manager's application
 * context.
 */
package com.drasaren.tomodoko.utility

class IssueTrackerProvider(private val statusUpdateManager: StatusUpdateManagerV2) : () -> IssueTracker {
    override fun invoke() = IssueTracker.getInstance(statusUpdateManager.applicationContext)
}
