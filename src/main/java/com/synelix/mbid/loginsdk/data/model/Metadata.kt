/*
 * Gson model for a metadata JSON object whose colon-containing keys map onto plain Kotlin
 * properties.
 */
package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("foo")
    var foo: String = "",
    @SerializedName("mbplayer:type")
    var mbplayerType: String = "",
    @SerializedName("mbplayer:userId")
    var mbplayerUserId: String = ""
)
