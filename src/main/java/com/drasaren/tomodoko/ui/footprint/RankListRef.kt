/*
 * Returns the fragment's getRankList as a (String, Int?) callback.
 */
package com.drasaren.tomodoko.ui.footprint

fun FootprintFragment.RankListRef(): (String, Int?) -> Unit {
    return this::getRankList
}
