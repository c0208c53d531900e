/*
 * Room access to issue tracker logs, read oldest first by timestamp, inserted singly or in
 * batches, and deleted by id list or all at once.
 */
package com.drasaren.tomodoko.data.db.issuetracker

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface IssueTrackerDao {
    @Query("SELECT * FROM issue_tracker_logs ORDER BY timestamp")
    fun getAll(): List<IssueTrackerLog>

    /**
     * Ascending timestamp order makes this return the count oldest rows, whose ids can then go to
     * deleteLogs to remove just what was read.
     */
    @Query("SELECT * FROM issue_tracker_logs ORDER BY timestamp LIMIT :count")
    fun getLogs(count: Int): List<IssueTrackerLog>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(logs: List<IssueTrackerLog>)

    @Query("DELETE FROM issue_tracker_logs WHERE id IN (:idList)")
    suspend fun deleteLogs(idList: List<Long>)

    @Query("DELETE FROM issue_tracker_logs")
    suspend fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(log: IssueTrackerLog)
}
