/*
 * Room DAO for the mbid table that offers a live Flow of all rows, the newest row as an entity or
 * a raw Cursor, and insert, update and delete operations.
 */
package com.synelix.mbid.loginsdk.data.dao

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.synelix.mbid.loginsdk.data.model.MbId
import kotlinx.coroutines.flow.Flow

@Dao
interface MbIdDao {
    @Query("SELECT * FROM mbid")
    fun getAll(): Flow<List<MbId>>

    /**
     * WHERE 1=1 filters nothing. Room returns the first row for a single-entity result, so this
     * gives the highest id, or null when the table is empty.
     */
    @Query("SELECT * FROM mbid WHERE 1=1 ORDER BY id DESC")
    fun getLast(): MbId?

    @Query("SELECT * FROM mbid WHERE 1=1 ORDER BY id DESC")
    fun getLastCursor(): Cursor?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(vararg users: MbId)

    @Update(entity = MbId::class, onConflict = OnConflictStrategy.REPLACE)
    fun update(vararg category: MbId)

    @Delete
    fun delete(user: MbId)

    @Query("DELETE FROM mbid")
    fun deleteAll()
}
