/*
 * Parcelable holder for an account's creator, email, mbid, username and token, whose parcel format
 * comes from the hand-written Parceler below.
 */
package com.synelix.mbid.loginsdk.data.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountUserData(
    var createBy: String = "",
    var email: String = "",
    var mbid: String = "",
    var username: String = "",
    var token: String = ""
) : Parcelable {

    // Missing strings in the parcel fall back to empty values
    private companion object : Parceler<AccountUserData> {
        /**
         * The reads are positional, so they fill createBy, email, mbid, username and token in the
         * order that write emits them.
         */
        override fun create(parcel: Parcel): AccountUserData = AccountUserData(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        )

        /**
         * Fields are written in constructor order. Adding or reordering a field means changing
         * create in the same way, or values land in the wrong properties.
         */
        override fun AccountUserData.write(parcel: Parcel, flags: Int) {
            parcel.writeString(createBy)
            parcel.writeString(email)
            parcel.writeString(mbid)
            parcel.writeString(username)
            parcel.writeString(token)
        }
    }
}
