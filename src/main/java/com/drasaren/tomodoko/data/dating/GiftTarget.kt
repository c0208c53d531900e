/*
 * Holds a gift recipient (id, name, picture and an optional membership) and can turn it into a
 * short profile.
 */
package com.drasaren.tomodoko.data.dating

import android.os.Parcelable
import androidx.annotation.Keep
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.membership.DisplayMembership
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GiftTarget(
    val displaying_membership: DisplayMembership?,
    val id: Int,
    val name: String,
    val picture_url: String
) : Parcelable {
    /**
     * Passes this target to a ShortProfile constructor that accepts it.
     */
    fun toShortProfile(): ShortProfile = ShortProfile(this)
}
