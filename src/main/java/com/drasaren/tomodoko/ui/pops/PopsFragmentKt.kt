/*
 * Holds the argument key that asks PopsFragment to expand its leaderboard.
 */
@file:JvmName("PopsFragmentKt")

package com.drasaren.tomodoko.ui.pops

const val KEY_SHOW_LEADERBOARD_BY_DEFAULT = "showLeaderboard"
