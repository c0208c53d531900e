/*
 * Pairs an integer id and non-null coordinates with an optional distance, name, picture and two
 * membership fields.
 */
package com.drasaren.tomodoko.data.dating

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.user.membership.DisplayMembership
import com.drasaren.tomodoko.data.user.membership.Membership

@Keep
data class DatingUser(
    val displaying_membership: DisplayMembership?,
    val distance: Double?,
    val id: Int,
    val latitude: Double,
    val longitude: Double,
    val membership: Membership?,
    val name: String?,
    val picture_url: String?
)
