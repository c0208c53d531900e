/*
 * Requests the ranking summary for the user's current location and passes each result to the
 * shared summary collector.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

suspend fun PopsRankingPageViewModel.CollectLocationRankingCoroutine() {
    // With no known location, nothing is requested.
    val lastKnownLocation = userRepository.currentLocation.value ?: return

    requestFow(
        false,
        {
            FetchRankingSummaryCoroutine(lastKnownLocation)
        },
        PopsErrorLogger.rankingSummaryLogger
    ).collect(PopsRankingSummaryCollector.INSTANCE)

}
