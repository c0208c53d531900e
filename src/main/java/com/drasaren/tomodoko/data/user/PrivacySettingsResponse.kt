/*
 * Holds five boolean privacy flags covering friend list, timeline, friend suggestions, others'
 * friend lists and leaderboard.
 */
package com.drasaren.tomodoko.data.user

import androidx.annotation.Keep

@Keep
data class PrivacySettingsResponse(
    val show_friend_list: Boolean,
    val show_timeline: Boolean,
    val shown_in_friend_suggestions: Boolean,
    val shown_in_others_friend_lists: Boolean,
    val shown_on_leaderboard: Boolean
)
