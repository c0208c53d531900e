/*
 * Keeps the "your world" banner in step with the sheet's view model. Each emitted model rewires
 * the map click, then shows either a discover-more title with subtitle and arrow, or a generic
 * title with an optional visited-countries row.
 */
package com.drasaren.tomodoko.ui.footprint

import androidx.core.view.isVisible
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.YourWorldBottomSheetBinding
import com.drasaren.tomodoko.ui.profile.YourWorldUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest

/** Collects the "your world" flow of the sheet's view model and binds it to the banner. */
class YourWorldFlowCollector(
    private val sheet: YourWorldBottomSheet,
    private val binding: YourWorldBottomSheetBinding,
) {
    suspend fun collectYourWorldFlow() {
        sheet.viewModel.yourWorldFlow.collectLatest { yourWorld: YourWorldUiModel ->
            binding.yourWorldBanner.run {
                bgMapImageView.setOnSingleClickListener { sheet.onYourWorldLayoutClicked() }
                // Null and zero both mean nothing to show. For example, 5 unchecked locations give
                // the discover-more title with 5, a visible subtitle and arrow, and a hidden
                // country row.
                val isShowDiscoverMoreHint = yourWorld.uncheckLocationSize != null && yourWorld.uncheckLocationSize != 0
                val isShowVisitedCountries = yourWorld.visitedCountrySize != null && yourWorld.visitedCountrySize != 0

                titleTextView.text =
                    if (isShowDiscoverMoreHint) {
                        sheet.getString(R.string.footprint_title_ready_to_discover_more, yourWorld.uncheckLocationSize.toString())
                    } else {
                        sheet.getString(R.string.footprint_title_discover_exciting_new_place)
                    }
                subtitleTextView.isVisible = isShowDiscoverMoreHint
                arrowImageView.isVisible = isShowDiscoverMoreHint
                // The country row shows only without the hint, for example with 0 unchecked and 3
                // visited.
                countryLayout.isVisible = !isShowDiscoverMoreHint && isShowVisitedCountries
                // This text is set on every emission, even while its row is hidden.
                countryTextView.text = sheet.getString(R.string.footprint_countries_visited_count, yourWorld.visitedCountrySize.toString())
            }
        }
    }
}
