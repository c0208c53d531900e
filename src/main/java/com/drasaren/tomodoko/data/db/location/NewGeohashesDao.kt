/*
 * Room access to the new_geohashes table: insert a list of rows, read every row, and clear the
 * table.
 */
package com.drasaren.tomodoko.data.db.location

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NewGeohashesDao {
    /**
     * REPLACE makes a hash string that is already stored overwrite its row instead of failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(hashes: List<NewGeohashes>)

    /**
     * This query does not suspend, so callers must run it off the main thread.
     */
    @Query("SELECT * FROM new_geohashes")
    fun getNewGeohashes(): List<NewGeohashes>

    @Query("DELETE FROM new_geohashes")
    suspend fun deleteAll()
}
