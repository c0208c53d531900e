/*
 * Asks popsRepository for the rewarded-ad status and returns its result unchanged.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

suspend fun PopsRankingPageViewModel.FetchRewardedAdStatusCoroutine() =
    popsRepository.getRewardedAdStatus()
