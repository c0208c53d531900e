/*
 * Asks popsRepository for the ranking summary at a location, returned unchanged.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import android.location.Location

suspend fun PopsRankingPageViewModel.FetchRankingSummaryCoroutine(location: Location) =
    popsRepository.getPopsRankingSummary(location)
