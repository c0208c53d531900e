/*
 * Queues a self status for later upload by writing the status, its new geohashes and its country
 * code into separate tables of the user status database.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.db.location.NewGeohashes
import com.drasaren.tomodoko.data.db.location.StatusToUpdate
import com.drasaren.tomodoko.data.db.location.VisitedCountryToUpdate
import com.drasaren.tomodoko.data.user.SelfStatus

suspend fun StatusUpdateManagerV2.saveStatusToUpdate(selfStatus: SelfStatus) {
    userStatusDatabase.statusToUpdateDao().insert(
        StatusToUpdate(selfStatus)
    )

    // An empty geohash list is skipped, so no insert runs with zero rows.
    selfStatus.newGeohash.takeIf { it.isNotEmpty() }?.let { newGeohashes ->
        val newGeohashesToUpdate = newGeohashes.map { NewGeohashes(it) }
        userStatusDatabase.newGeohashesDao().insert(newGeohashesToUpdate)
    }

    // A null country code writes no visited-country row.
    selfStatus.countryCode?.let { countryCode ->
        val visitedCountryToUpdate = VisitedCountryToUpdate(countryCode)
        userStatusDatabase.visitedCountryToUpdateDao().insert(visitedCountryToUpdate)
    }
}
