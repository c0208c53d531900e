/*
 * Shows a live countdown to the next Monday midnight and asks for a ranking refresh when it runs
 * out. bind computes the target, then runs a Runnable that reposts itself on the shared
 * taskHandler and redraws the text each second. Once the target passes, the Runnable calls
 * refreshRank and stops reposting.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingCountdownBinding
import java.util.Calendar
import java.util.Locale

class ViewHolderPopsRankingCountdown(
    private val binding: AdapterItemPopsRankingCountdownBinding,
    private val refreshRank: () -> Unit,
    private val taskHandler: Handler
) : RecyclerView.ViewHolder(binding.root) {
    private val context get() = binding.root.context

    /**
     * Moves the calendar to Monday of its current week, where the week's first day depends on the
     * locale, and zeroes the time. A result not in the future is pushed forward seven days.
     */
    private fun getNextMondayTimestamp(locale: Locale): Long {
        val calendar = Calendar.getInstance(locale)
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // If this week's Monday 00:00 has already passed,
        // add one week to get the next Monday
        return calendar.timeInMillis.takeIf { it > System.currentTimeMillis() }
            ?: (calendar.timeInMillis + 7 * 24 * 3600000L)
    }

    fun bind() {
        // Computed once per bind, so the countdown ends, and the ranking refreshes, at the Monday
        // it counts to.
        val targetTimestamp = getNextMondayTimestamp(Locale.TAIWAN)
        val runnable = object : Runnable {
            override fun run() {
                if (System.currentTimeMillis() < targetTimestamp) {
                    val diff = targetTimestamp - System.currentTimeMillis()
                    // Example: a diff of 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
                    val days = diff / (24 * 3600000)
                    val hours = diff % (24 * 3600000) / 3600000
                    val minutes = diff % 3600000 / 60000
                    val seconds = (diff % 60000) / 1000
                    // With a day or more left, seconds are dropped and the day count goes into the
                    // format_week string. Otherwise the text is HH:MM:SS.
                    val timeFormat = if (days > 0) {
                        "${context.getString(R.string.format_week, days.toString())} ${"%02d:%02d".format(hours, minutes)}"
                    } else {
                        "%02d:%02d:%02d".format(hours, minutes, seconds)
                    }
                    binding.countdownTextView.text = timeFormat

                    // Post delayed the same runnable again
                    taskHandler.postDelayed(this, 1000)
                } else {
                    refreshRank()
                }
            }
        }

        runnable.run()
    }
}
