/*
 * Stores one account record as a Room row in table mbid and passes it between Android components
 * as a Parcelable. The companion Parceler writes the id and then five strings in a fixed order,
 * and create reads them back in that same order, so both lists must change together.
 */
package com.synelix.mbid.loginsdk.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Entity(tableName = "mbid")
@Parcelize
data class MbId(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo(name = "uuid")
    var uuid: String = "",
    @ColumnInfo(name = "username")
    var username: String = "",
    @ColumnInfo(name = "email")
    var email: String = "",
    @ColumnInfo(name = "encryptToken")
    var encryptToken: String = "",
    @ColumnInfo(name = "token")
    var token: String = ""
) : Parcelable {

    // Custom parceling: null strings read back as empty strings
    private companion object : Parceler<MbId> {
        override fun create(parcel: Parcel): MbId = MbId(
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        )

        override fun MbId.write(parcel: Parcel, flags: Int) {
            // Keep this order identical to create, or every later field reads shifted.
            parcel.writeInt(id)
            parcel.writeString(uuid)
            parcel.writeString(username)
            parcel.writeString(email)
            parcel.writeString(encryptToken)
            parcel.writeString(token)
        }
    }
}
