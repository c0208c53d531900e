/*
 * A function object that, each time it is called, returns LocationPostProcessDatabase.getInstance
 * using the tracker's application context, so the database is fetched only when needed.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.db.location.postprocess.LocationPostProcessDatabase

class LocationPostProcessDatabaseProvider(private val tracker: IssueTracker) : () -> LocationPostProcessDatabase {
    override fun invoke(): LocationPostProcessDatabase {
        return LocationPostProcessDatabase.getInstance(tracker.applicationContext)
    }
}
