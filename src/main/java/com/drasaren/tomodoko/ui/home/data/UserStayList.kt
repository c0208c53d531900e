/*
 * Pairs a user id with that user's list of stay results.
 */
package com.drasaren.tomodoko.ui.home.data

import com.drasaren.tomodoko.data.user.UserStaysResult

data class UserStayList(
    val uid: Int,
    val stays: List<UserStaysResult>
)
