/*
 * Describes one user account as a plain record that Gson fills from JSON, with each property bound
 * to its JSON key by SerializedName, including a nested Metadata object and a list of PhoneNumber
 * entries.
 */
package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor and keys
 * missing from the JSON keep these defaults; all properties are var, and data-class equality
 * compares every one of them.
 */
data class User(
    @SerializedName("created")
    var created: Int = 0,
    @SerializedName("displayName")
    var displayName: String = "",
    @SerializedName("email")
    var email: String = "",
    @SerializedName("enteredEmail")
    var enteredEmail: String = "",
    @SerializedName("enteredHandle")
    var enteredHandle: String = "",
    @SerializedName("handle")
    var handle: String = "",
    @SerializedName("handleReviseTimes")
    var handleReviseTimes: Int = 0,
    @SerializedName("updated")
    var updated: Int = 0,
    @SerializedName("uuid")
    var uuid: String = "",
    @SerializedName("birthDate")
    var birthDate: String = "",
    @SerializedName("handleIsSystemGenerated")
    var handleIsSystemGenerated: Boolean = false,
    @SerializedName("metadata")
    var metadata: Metadata = Metadata(),
    @SerializedName("phoneNumber")
    var phoneNumber: String = "",
    @SerializedName("phoneNumbers")
    var phoneNumbers: List<PhoneNumber> = emptyList(),
)
