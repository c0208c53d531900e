/*
 * Holds a tagged, typed message whose data object is required; headers may be any JSON element,
 * defaulting to null.
 */
package com.drasaren.tomodoko.data.user.status

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.JsonObject

@Keep
data class FollowingStatusProps(
    val tag: String?,
    val type: String?,
    val headers: JsonElement? = null,
    val data: JsonObject
)
