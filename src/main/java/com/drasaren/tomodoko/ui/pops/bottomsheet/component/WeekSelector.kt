/*
 * Navigates among the three past leaderboard weeks. setWeekInterval shows the label for the given
 * week, hides the arrow that would go past either end, and wires both arrows to report the
 * neighbouring week through the selectWeek callback. The control keeps no week of its own. After a
 * selection, the host must call setWeekInterval with the chosen week to move the display and
 * re-aim the arrows.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.databinding.WeekSelectorBinding
import com.drasaren.tomodoko.ui.pops.bottomsheet.score.ExpiredLeaderboard
import com.drasaren.tomodoko.utility.getWeekInterval

class WeekSelector(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {
    private val binding = WeekSelectorBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set by setOnWeekSelectEvent; a click before it is set reports nothing.
     */
    private var selectWeek:((ExpiredLeaderboard) -> Unit)? = null
    fun setOnWeekSelectEvent(event: (ExpiredLeaderboard) -> Unit) {
        selectWeek = event
    }


    fun setWeekInterval(leaderboard: ExpiredLeaderboard) {
        binding.btnNext.apply {
            // THREE_WEEKS_AGO is the oldest week, so there is no next. LAST_WEEK is the newest, so
            // below it the previous arrow is hidden.
            visibility =
                if (leaderboard == ExpiredLeaderboard.THREE_WEEKS_AGO) View.INVISIBLE else View.VISIBLE
            setOnClickListener {
                // The listener captures the week passed to this call, so it goes stale until
                // setWeekInterval is called again.
                onNextClick(leaderboard, this@WeekSelector, it as View)
            }
        }
        binding.btnPrev.apply {
            visibility =
                if (leaderboard == ExpiredLeaderboard.LAST_WEEK) View.INVISIBLE else View.VISIBLE
            setOnClickListener {
                onPrevClick(leaderboard, this@WeekSelector, it as View)
            }
        }
        // The label text comes from the Context extension getWeekInterval for this week.
        binding.weekIntervalTextView.text = context.getWeekInterval(leaderboard)
    }

    companion object {
        // moves one week further into the past
        private fun onNextClick(leaderboard: ExpiredLeaderboard, selector: WeekSelector, view: View) {
            // For example, from LAST_WEEK a next click reports TWO_WEEKS_AGO. Other values, such
            // as THREE_WEEKS_AGO, report nothing.
            when(leaderboard) {
                ExpiredLeaderboard.LAST_WEEK -> {
                    selector.selectWeek?.invoke(ExpiredLeaderboard.TWO_WEEKS_AGO)
                }
                ExpiredLeaderboard.TWO_WEEKS_AGO -> {
                    selector.selectWeek?.invoke(ExpiredLeaderboard.THREE_WEEKS_AGO)
                }
                else -> {}
            }
        }

        // moves one week closer to the present
        private fun onPrevClick(leaderboard: ExpiredLeaderboard, selector: WeekSelector, view: View) {
            // For example, from THREE_WEEKS_AGO a previous click reports TWO_WEEKS_AGO. From
            // LAST_WEEK it reports nothing.
            when(leaderboard) {
                ExpiredLeaderboard.TWO_WEEKS_AGO -> {
                    selector.selectWeek?.invoke(ExpiredLeaderboard.LAST_WEEK)
                }
                ExpiredLeaderboard.THREE_WEEKS_AGO -> {
                    selector.selectWeek?.invoke(ExpiredLeaderboard.TWO_WEEKS_AGO)
                }
                else -> {}
            }
        }
    }
}
