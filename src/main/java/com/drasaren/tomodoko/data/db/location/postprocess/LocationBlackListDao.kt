/*
 * Reads and writes LocationToIgnore rows in location_blacklist: rows are inserted or replaced,
 * listed in full, matched by nearness to a target point and a last point, and deleted by id.
 */
package com.drasaren.tomodoko.data.db.location.postprocess

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocationBlackListDao {
    /**
     * With REPLACE, a row whose id already exists is overwritten, while id 0 lets Room assign a
     * new key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(locationToIgnore: LocationToIgnore)

    @Query("SELECT * FROM location_blacklist")
    fun getFullList(): List<LocationToIgnore>

    /**
     * Each of the four columns must lie strictly within 0.0001 of its argument, so a target
     * latitude of 35.0 matches stored values from 34.9999 to 35.0001, exclusive.
     */
    @Query(
        """
            SELECT * FROM location_blacklist
            WHERE latitude > :targetLatitude - 0.0001 AND latitude < :targetLatitude + 0.0001
            AND longitude > :targetLongitude - 0.0001 AND longitude < :targetLongitude + 0.0001
            AND lastLocationLatitude > :lLat - 0.0001 AND lastLocationLatitude < :lLat + 0.0001
            AND lastLocationLongitude > :lLng - 0.0001 AND lastLocationLongitude < :lLng + 0.0001
        """
    )
    fun getLocations(
        targetLatitude: Double,
        targetLongitude: Double,
        lLat: Double,
        lLng: Double
    ): List<LocationToIgnore>

    @Query("DELETE FROM location_blacklist WHERE id = :id")
    suspend fun removePattern(id: Long)
}
