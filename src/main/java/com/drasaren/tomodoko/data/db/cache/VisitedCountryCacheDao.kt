/*
 * Reads and replaces cached country shapes in visited_country_shape. insertAll replaces rows whose
 * code already exists.
 */
package com.drasaren.tomodoko.data.db.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface VisitedCountryCacheDao {
    @Query("SELECT * FROM visited_country_shape")
    fun getVisitedCountries(): List<VisitedCountryCache>

    /**
     * The Flow re-emits the whole list whenever the table changes; getVisitedCountries returns one
     * blocking snapshot.
     */
    @Query("SELECT * FROM visited_country_shape")
    fun visitedCountriesFlow(): Flow<List<VisitedCountryCache>>

    /**
     * Returns null for an unknown code.
     */
    @Query("SELECT * FROM visited_country_shape WHERE code = :code")
    fun getVisitedCountry(code: String): VisitedCountryCache?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(countries: List<VisitedCountryCache>)

    @Query("DELETE FROM visited_country_shape")
    suspend fun deleteAll()
}
