/*
 * Lets callers obtain the post-processing location database through a plain function call, which
 * fetches the instance from getInstance using the manager's application context.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.db.location.postprocess.LocationPostProcessDatabase

class LocationDatabaseProvider(private val statusUpdateManager: StatusUpdateManagerV2) : () -> LocationPostProcessDatabase {
    override fun invoke() = LocationPostProcessDatabase.getInstance(statusUpdateManager.applicationContext)
}
