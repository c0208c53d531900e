/*
 * Maps profile card style names and numeric theme ids to background drawable ids, and orders the
 * themed card styles so that the theme's own card comes first. It also holds host, path and
 * query-name constants for share links.
 */
package com.drasaren.tomodoko.utility

object ProfileCardUtils {
    const val CARD_CLASSIC = "classic"
    const val CARD_DARK = "dark"
    const val CARD_CUTE = "cute"
    const val CARD_PREMIUM = "premium"
    const val CARD_BUBBLE_TEA = "bubbleTea"
    const val CARD_PLUS = "plus"
    const val CARD_PINK = "pink"
    /**
     * Premium and plus are not in this list, so getThemeProfileCards never offers them.
     */
    private val themeProfileCard: List<String> = listOf(
        CARD_CLASSIC, CARD_DARK, CARD_CUTE, CARD_PINK, CARD_BUBBLE_TEA
    )

    const val SHARE_LINK_HOST = "www.sharelink.example"
    const val SHARE_LINK_GLOBAL_HOST = "global-sharelink.example"
    const val DRASAREN_ONEPROFILE_HOST = "oneprofile.example"
    const val SHARE_LINK_HOST_DEV = "dev.sharelink.example"
    const val SHARE_LINK_HOST_DEPRECATED = "deprecated.sharelink.example"
    const val SHARE_LINK_PATH = "/user"
    const val QUERY_PARAMETER_HANDLE = "handle"
    const val QUERY_PARAMETER_EMAIL = "email"

    // Drawable resource ids of the profile card backgrounds
    fun getBackgroundResId(style: String): Int {
        // Classic and any unknown style share the else id.
        return when (style) {
            CARD_CUTE -> 2131231114
            CARD_DARK -> 2131231115
            CARD_PINK -> 2131231116
            CARD_PREMIUM -> 2131231118
            CARD_PLUS -> 2131231117
            CARD_BUBBLE_TEA -> 2131231112
            else -> 2131231113
        }
    }

    /**
     * Themes 1 to 4 give the same ids as cute, dark, pink and bubble tea do in getBackgroundResId;
     * any other id gives the classic one.
     */
    fun getBackgroundResIdByTheme(themeId: Int): Int {
        return when (themeId) {
            1 -> 2131231114
            2 -> 2131231115
            3 -> 2131231116
            4 -> 2131231112
            else -> 2131231113
        }
    }

    /**
     * Copies the shared list on each call, so that list is never changed; for example, theme 3
     * yields pink, classic, dark, cute, bubble tea.
     */
    fun getThemeProfileCards(themeId: Int): List<String> {
        val list = themeProfileCard.toMutableList()

        val defaultTheme = when (themeId) {
            0 -> CARD_CLASSIC
            1 -> CARD_CUTE
            2 -> CARD_DARK
            3 -> CARD_PINK
            4 -> CARD_BUBBLE_TEA
            else -> CARD_CLASSIC
        }

        // Removing the default before inserting it keeps it from appearing twice.
        list.removeIf { it == defaultTheme }

        list.add(0, defaultTheme)

        return list
    }
}
