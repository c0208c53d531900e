/*
 * Shows ranking summary figures as one of three pages, each with up to two title and value pairs.
 * bindSummary stores the data and setPage stores the page; both end by redrawing, so they can be
 * called in either order. Nothing is drawn until data has been bound, and any missing value is
 * shown as "-". Page 0 shows ranks, page 1 scores and page 2 the participant count.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.PopsPageSummaryBinding
import com.drasaren.tomodoko.ui.pops.PopsRankingSummaryUiModel

class PopsPageSummary(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    private var summaryData: PopsRankingSummaryUiModel? = null
    /**
     * Kept across calls so that a later bindSummary redraws the page that was last selected rather
     * than resetting to page 0.
     */
    private var currentPage: Int = 0

    private val binding = PopsPageSummaryBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindSummary(summary: PopsRankingSummaryUiModel) {
        summaryData = summary
        setPage(currentPage)
    }

    fun setPage(position: Int) {
        currentPage = position
        // Draws nothing until bindSummary has supplied data.
        summaryData?.let { summary ->
            val leaderboard = summary.rankingSummary?.leaderboard
            // Each page sets only its own texts; a position other than 0, 1 or 2 changes no text.
            when (position) {
                0 -> {
                    binding.firstSummaryTitle.text =
                        context.getString(R.string.pops_last_week_rank)
                    binding.firstSummaryContent.text =
                        leaderboard?.current_week?.rank?.toString() ?: "-"
                    binding.secondSummaryTitle.text = context.getString(R.string.pops_rank)
                    binding.secondSummaryContent.text =
                        leaderboard?.accumulating?.rank?.toString() ?: "-"
                }
                1 -> {
                    binding.firstSummaryTitle.text =
                        context.getString(R.string.pops_last_week_score)
                    binding.firstSummaryContent.text =
                        leaderboard?.current_week?.score?.toString() ?: "-"
                    binding.secondSummaryTitle.text = context.getString(R.string.pops_score)
                    binding.secondSummaryContent.text =
                        leaderboard?.accumulating?.score?.toString() ?: "-"
                }
                2 -> {
                    binding.firstSummaryTitle.text = context.getString(R.string.pops_participants)
                    binding.firstSummaryContent.text =
                        summary.totalCount?.toString() ?: "-"
                }
            }

            // Page 2 fills only the first pair, so the second pair is hidden there and shown again
            // on any other page, e.g. setPage(2) then setPage(0) makes it visible again.
            binding.secondSummary.visibility =
                if (position == 2) View.GONE else View.VISIBLE
        }
    }
}
