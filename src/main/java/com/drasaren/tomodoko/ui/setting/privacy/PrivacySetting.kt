/*
 * Lists the privacy switches, each paired with a description string.
 */
package com.drasaren.tomodoko.ui.setting.privacy

enum class PrivacySetting(val description: String) {
    FRIEND_LIST("show_friend_list"),
    POPS("shown_on_leaderboard"),
    PYMK("shown_in_friend_suggestions"),
    OTHER_FRIEND("shown_in_others_friend_lists"),
    TIMELINE("show_timeline")
}
