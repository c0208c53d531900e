/*
 * Pairs a count, a user list and optional missing booster strings.
 */
package com.drasaren.tomodoko.data.dating

import androidx.annotation.Keep

@Keep
data class GetDatingUsersResponse(
    val count: Int,
    val nearby_users: List<DatingUser>,
    val missing_boosters: List<String>? = null
)
