/*
 * Numbers the app's themes and maps a theme id to a raw Google Maps style resource. Ids missing
 * from visibleThemeList still resolve to a style.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.R

object AppThemeUtils {
    const val THEME_CLASSIC = 0
    const val THEME_CUTE = 1
    const val THEME_DARK = 2
    const val THEME_PINK = 3
    const val THEME_BUBBLE_TEA = 4
    const val THEME_DUSK = 5
    const val THEME_OCEAN = 6
    const val THEME_MOUNTAIN = 7

    /**
     * The display order differs from id order, and DUSK, OCEAN and MOUNTAIN are left out.
     */
    val visibleThemeList = listOf(THEME_CLASSIC, THEME_DARK, THEME_CUTE, THEME_PINK, THEME_BUBBLE_TEA)

    fun getGoogleMapStyleByTheme(themeId: Int): Int {
        // When Utils.checkMemoryStatus(true) returns true, the low_memory variants are used. For
        // example, THEME_OCEAN (6) gives the pink style, and unknown ids give classic.
        return if (Utils.checkMemoryStatus(true))
            when (themeId) {
                THEME_CUTE -> R.raw.pomelo_s_mapstyle_cute_low_memory
                THEME_DARK, THEME_DUSK -> R.raw.pomelo_s_mapstyle_dark_low_memory
                THEME_PINK, THEME_BUBBLE_TEA, THEME_OCEAN, THEME_MOUNTAIN -> R.raw.pomelo_s_mapstyle_pink_low_memory
                else -> R.raw.pomelo_s_mapstyle_classic_low_memory
            }
        else
            when (themeId) {
                THEME_CUTE -> R.raw.pomelo_s_mapstyle_cute
                THEME_DARK, THEME_DUSK -> R.raw.pomelo_s_mapstyle_dark
                THEME_PINK, THEME_BUBBLE_TEA, THEME_OCEAN, THEME_MOUNTAIN -> R.raw.pomelo_s_mapstyle_pink
                else -> R.raw.pomelo_s_mapstyle_classic
            }
    }
}
