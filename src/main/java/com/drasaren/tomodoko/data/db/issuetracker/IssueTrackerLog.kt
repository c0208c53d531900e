/*
 * Room row for one issue tracker log; toString renders it as time/event: { message }, and a null
 * message prints as empty.
 */
package com.drasaren.tomodoko.data.db.issuetracker

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.drasaren.tomodoko.utility.toDateStringTaiwan

@Entity(tableName = "issue_tracker_logs")
data class IssueTrackerLog(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val event: String,
    val message: String? = null,
    val timestamp: Long,
) {
    override fun toString(): String {
        val msg = message.orEmpty()
        val time = timestamp.toDateStringTaiwan("MM/dd HH:mm:ss")
        return "$time/$event: { $msg }"
    }
}
