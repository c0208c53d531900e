/*
 * Copies the hash strings of all stored new-geohash rows into the caller's mutable set, then
 * empties that table whether or not any rows were found.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.db.location.NewGeohashes

internal suspend fun StatusUpdateManagerV2.clearNewGeohashesToSetJob(hashStrings: MutableSet<String>) {
    userStatusDatabase
        .newGeohashesDao()
        .getNewGeohashes()
        .takeIf(List<NewGeohashes>::isNotEmpty)
        ?.run {
            hashStrings.addAll(map(NewGeohashes::hashString))
        }

    userStatusDatabase
        .newGeohashesDao()
        .deleteAll()
}
