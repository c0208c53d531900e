/*
 * Wraps the repository's location-based ranking summary request as a suspend function; the
 * location is fixed at construction, so every call reuses it.
 */
package com.drasaren.tomodoko.ui.pops

import android.location.Location
import com.drasaren.tomodoko.data.user.pops.PopsRankingSummary
import retrofit2.Response

class RankingSummaryLoader(
    private val viewModel: PopsViewModel,
    private val location: Location,
) : suspend () -> Response<PopsRankingSummary> {
    override suspend fun invoke() = viewModel.popsRepository.getPopsRankingSummary(location)
}
