/*
 * Room row in the bffauth table that stores a token string under an integer primary key id.
 */
package com.drasaren.tomodoko.data.db.auth

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bffauth")
data class BffAuth(
    @PrimaryKey val id: Int,
    val token: String
) {
    override fun toString(): String {
        return "BffAuth(id=$id, token=${token})"
    }
}
