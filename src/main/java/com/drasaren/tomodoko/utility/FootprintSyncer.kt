/*
 * Stores a status's new geohashes locally without duplicates, then records the country visited.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.user.SelfStatus

suspend fun StatusUpdateManagerV2.syncFootprints(selfStatus: SelfStatus) {
	val foot = selfStatus.newGeohash

	syncFootprintsToLocalDatabase(foot.toSet())
	recordVisitedCountry(selfStatus)
}
