/*
 * Room access to queued country codes: insert one code, read every row, and clear the table.
 */
package com.drasaren.tomodoko.data.db.location

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface VisitedCountryToUpdateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(country: VisitedCountryToUpdate)

    /**
     * Unlike the status batch read, this returns every row with no limit or order, and it does not
     * suspend.
     */
    @Query("SELECT * FROM visited_country_to_update")
    fun getBatchedCountries(): List<VisitedCountryToUpdate>

    @Query("DELETE FROM visited_country_to_update")
    suspend fun deleteAll()
}
