/*
 * Reads and writes cached geohash cells, filtered by hash, by resolution, or by resolution plus a
 * latitude/longitude box.
 */
package com.drasaren.tomodoko.data.db.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface LocationHistoryCacheDao {
    /**
     * Returns null when the hash is not cached. Non-suspend queries like this block, so Room
     * rejects them on the main thread.
     */
    @Query("SELECT * FROM location_history WHERE geoHash = :geoHash")
    fun getLocationHistoryByGeoHash(geoHash: String): LocationHistoryCache?

    @Query("SELECT * FROM location_history WHERE resolution = :resolution")
    fun getLocationHistoryByResolution(resolution: Int): List<LocationHistoryCache>

    // rows where resolution = r, centerLat between south and north, centerLng between west and east
    @Query("SELECT * FROM location_history WHERE resolution = :resolution AND centerLat > :south AND centerLat < :north AND centerLng > :west AND centerLng < :east")
    fun getLocationHistory(resolution: Int, north: Double, south: Double, west: Double, east: Double): List<LocationHistoryCache>

    /**
     * The Flow runs the query again and emits a fresh list whenever location_history changes.
     */
    @Query("SELECT * FROM location_history WHERE resolution = :resolution")
    fun getLocationHistoryFlowByResolution(resolution: Int): Flow<List<LocationHistoryCache>>

    /**
     * A row whose geoHash already exists is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(historyCache: List<LocationHistoryCache>)
}
