/*
 * Room access to queued status rows: insert one row, read an oldest-first batch, delete chosen
 * rows, or delete every row.
 */
package com.drasaren.tomodoko.data.db.location

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface StatusToUpdateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(statusToUpdate: StatusToUpdate)

    /**
     * Returns at most 300 rows in ascending timestamp order, and any rows beyond that wait for a
     * later call.
     */
    @Query("SELECT * FROM status_to_update ORDER BY timestamp LIMIT 300")
    fun getBatchedStatus(): List<StatusToUpdate>

    /**
     * Deletes rows by their timestamp keys, so passing the timestamps read from a batch removes
     * only those rows.
     */
    @Query("DELETE FROM status_to_update WHERE timestamp IN (:keys)")
    suspend fun deleteKeys(keys: List<Long>)

    @Query("DELETE FROM status_to_update")
    suspend fun deleteAll()
}
