/*
 * Popup entry read from JSON whose data stays a raw JsonElement, so its shape can be picked later
 * per type.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

@Keep
data class PopupToAcknowledge(
    @SerializedName("id")
    val id: Long,
    @SerializedName("type")
    val type: String,
    @SerializedName("data")
    val data: JsonElement
)

const val KEY_POPUP_ID = "popupId"
/**
 * String values named for the popup type field.
 */
const val POPUP_TYPE_REMOVED_FROM_FAMILY = "removed_from_family"
const val POPUP_TYPE_FAMILY_PLAN_EXPIRED = "family_subscription_expired"
const val POPUP_TYPE_FAMILY_INVITATION = "receive_family_invitation"
