/*
 * Reads and writes cached photo URLs by attachment id.
 */
package com.drasaren.tomodoko.data.db.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PhotoUrlDao {
    /**
     * Returns null when nothing is cached for that id.
     */
    @Query("SELECT * FROM photo_urls WHERE attachmentId = :attachmentId")
    fun getPhotoUrl(attachmentId: String): PhotoUrl?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(photoUrl: PhotoUrl)

    /**
     * Empties the whole table.
     */
    @Query("DELETE FROM photo_urls")
    suspend fun deleteAll()
}
