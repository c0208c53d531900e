/*
 * Describes a gift that Gson reads from JSON and that can be passed between Android components as
 * a Parcelable; its name is the key that links it to a GiftLocalResource entry holding local text
 * and images.
 */
package com.drasaren.tomodoko.data

import android.content.Context
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.drasaren.tomodoko.ui.dating.profile.gift.GiftLocalResource

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Gift(
    @SerializedName("id")
    val id: Int,
    @SerializedName("intimacy_points")
    val intimacyPoints: Float,
    @SerializedName("name")
    val name: String,
    @SerializedName("popularity_points")
    val popularityPoints: Int,
    @SerializedName("price")
    val price: Int,
    @SerializedName("order")
    val order: Int = 0,
) : Parcelable {
    /**
     * Searches the GiftLocalResource entries by name and falls back to the raw name when no
     * localized description is found.
     */
    fun getDescription(context: Context): String {
        val giftResource = GiftLocalResource.values().find { it.giftName == name }
        return giftResource?.description?.let { context.getString(it) } ?: name
    }
    /**
     * Returns null when no GiftLocalResource entry carries this name.
     */
    fun getImageResource(): Int? {
        val giftResource = GiftLocalResource.values().find { it.giftName == name }
        return giftResource?.imageResource
    }
    fun isHeart(): Boolean {
        return name == GiftLocalResource.LIKE.giftName
    }
}
