/*
 * Only sets the tracker's isUpdating flag to true; nothing here clears it.
 */
package com.drasaren.tomodoko.utility

suspend fun updatingStateFlow(tracker: IssueTracker) {
    tracker.isUpdating = true
}
