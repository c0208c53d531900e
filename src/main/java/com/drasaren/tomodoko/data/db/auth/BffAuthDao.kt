/*
 * Reads, replaces and clears rows of the bffauth table through Room.
 */
package com.drasaren.tomodoko.data.db.auth

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BffAuthDao {
    /**
     * Not suspending, so it runs on the caller's thread; returns null when no row has that id.
     */
    @Query("SELECT * FROM bffauth WHERE id = :id")
    fun getBFFAccessToken(id: Int): BffAuth?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(auth: List<BffAuth>)

    /**
     * Removes every row, not only one id.
     */
    @Query("DELETE FROM bffauth")
    suspend fun deleteAll()
}
