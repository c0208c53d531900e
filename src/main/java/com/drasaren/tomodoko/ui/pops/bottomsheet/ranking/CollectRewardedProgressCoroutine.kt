/*
 * Fetches rewarded-ad status via requestFow and logs each response; collectLatest cancels an older
 * unfinished log step.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import kotlinx.coroutines.flow.collectLatest

suspend fun PopsRankingPageViewModel.CollectRewardedProgressCoroutine() {
    requestFow(
        false,
        { FetchRewardedAdStatusCoroutine() },
        PopsErrorLogger.rewardedProgressLogger
    ).collectLatest { LogRewardedProgressCoroutine(it) }
}
