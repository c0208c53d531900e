/*
 * Keeps the sharing card in step with the view model's visited-country codes. Each emission
 * becomes a comma-separated list of country names plus a rank title and a percentage line, both
 * chosen by how many codes there are. This observer never cancels, so every new emission redraws
 * the card.
 */
package com.drasaren.tomodoko.ui.footprint.share

import android.util.TypedValue
import androidx.core.widget.TextViewCompat
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentFootprintSharingBinding
import kotlinx.coroutines.flow.collectLatest

class VisitedCountryObserver(
    private val binding: FragmentFootprintSharingBinding,
    private val fragment: FootprintSharingFragment
) {

    suspend operator fun invoke() {
        fragment.viewModel.visitedCountry.collectLatest { visitedCountry ->
            // Handle the list of visited countries
            val visitedCountryText = visitedCountry.joinToString(", ", transform = CountryNameMapper)
            binding.countriesTextView.text = visitedCountryText

            // Set the rank and range text based on the number of visited countries
            val (rankText, rangeText) = when {
                // Branches are checked from the top, so the first threshold the size reaches wins.
                // For example, 4 entries give rank_4 and 64%, and any count above 7 still gives
                // rank_7 and 99%.
                visitedCountry.size >= 7 -> Pair(
                    fragment.getString(R.string.footprint_visited_country_rank_7),
                    "99%"
                )

                visitedCountry.size >= 6 -> Pair(
                    fragment.getString(R.string.footprint_visited_country_rank_6),
                    "89%"
                )

                visitedCountry.size >= 5 -> Pair(
                    fragment.getString(R.string.footprint_visited_country_rank_5),
                    "78%"
                )

                visitedCountry.size >= 4 -> Pair(
                    fragment.getString(R.string.footprint_visited_country_rank_4),
                    "64%"
                )

                visitedCountry.size >= 3 -> Pair(
                    fragment.getString(R.string.footprint_visited_country_rank_3),
                    "57%"
                )

                visitedCountry.size >= 2 -> Pair(
                    fragment.getString(R.string.footprint_visited_country_rank_2),
                    "45%"
                )

                visitedCountry.size >= 1 -> Pair(
                    fragment.getString(R.string.footprint_visited_country_rank_1),
                    "38%"
                )

                else -> Pair("-", "-%")
            }

            // Dynamically adjust font size
            val adjustFontSize = rankText.length > 10
            // Titles longer than ten characters start at 22 instead of 28, so a 12-character rank
            // string uses 22.
            val fontSize = if (adjustFontSize) 22f else 28f

            binding.titleTextView.text = rankText

            binding.titleTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                fontSize
            )

            // Auto-sizing then lets the title shrink in steps of 1 from the chosen size down to 8
            // below it. That is 20 to 28 for short titles and 14 to 22 for long ones.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                binding.titleTextView,
                (fontSize - 8).toInt(),
                fontSize.toInt(),
                1,
                TypedValue.COMPLEX_UNIT_DIP
            )

            binding.rangeTextView.text =
                fragment.getString(R.string.footprint_share_visited_country, rangeText)
        }
    }

}
