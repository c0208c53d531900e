/*
 * Holds on/off feature switches that Gson reads from the snake_case JSON keys named in each
 * @SerializedName.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SwitchConfig(
    @SerializedName("show_speed") val showSpeed: Boolean?,
    @SerializedName("stickers_bombing") val stickersBombing: Boolean?,
    @SerializedName("status_icon") val statusIcon: Boolean?,
    @SerializedName("ghost_mode") val ghostMode: Boolean?,
    @SerializedName("landmark") val landmark: Boolean?,
    @SerializedName("enable_shake_to_add_friend_v2") val enableShakeToAddFriendV2: Boolean?,
    @SerializedName("enable_stop_shake_to_add_friend") val enableStopShakeToAddFriend: Boolean?,
    @SerializedName("timeline_enabled") val timelineEnabled: Boolean?,
)
