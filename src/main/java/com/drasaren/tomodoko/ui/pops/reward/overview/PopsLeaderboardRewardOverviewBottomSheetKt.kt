/*
 * Holds the argument key under which the bottom sheet looks up its LeaderboardPrizes.
 */
@file:JvmName("PopsLeaderboardRewardOverviewBottomSheetKt")

package com.drasaren.tomodoko.ui.pops.reward.overview

const val KEY_REWARD_OVERVIEW = "rewardOverview"
