/*
 * Shows a score page for one ranking interval: a list of scored entries with a summary, plus a
 * countdown to the next Monday midnight for the "WEEKLY" interval only. The interval comes from
 * the "rankingInterval" argument and goes to both the view model and the list adapter, whose
 * LiveData feeds the list and summary. The composition is refreshed on each resume, when a sibling
 * bottom sheet reports a change, and when the countdown reaches its trigger. The countdown reposts
 * itself every second on a main-thread handler that onDestroyView clears.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.score

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils.DAY_IN_MILLIS
import android.text.format.DateUtils.HOUR_IN_MILLIS
import android.text.format.DateUtils.MINUTE_IN_MILLIS
import android.text.format.DateUtils.SECOND_IN_MILLIS
import android.text.format.DateUtils.WEEK_IN_MILLIS
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentPopsScorePageBinding
import com.drasaren.tomodoko.ui.marker.ViewActionLambda
import java.util.Calendar
import java.util.Locale

class PopsScorePageFragment : Fragment() {

    companion object {
        private const val TAG = "PopsScorePageFragment"

        // Midnight of this week's Monday, or of next week's Monday once that has passed
        private fun Locale.getNextMondayTimestamp(): Long {
            val calendar = Calendar.getInstance(this)
            // On a Wednesday these set calls move back to this week's Monday 00:00:00.000, which
            // has passed, so one week is added; which Monday counts as this week follows the
            // locale's first day of week.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis.takeIf { it > System.currentTimeMillis() }
                ?: (calendar.timeInMillis + WEEK_IN_MILLIS)
        }
    }

    /**
     * The factory reads interval when the view model is first used, here in onCreateView, so the
     * arguments are already in place.
     */
    private val viewModel: PopsScorePageViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                PopsScorePageViewModel(requireActivity().application, interval) as T
        }
    }

    /**
     * Shared by every countdown tick and created on first use.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Missing arguments or key fall back to "ACCUMULATED".
     */
    val interval: String
        get() = arguments?.getString("rankingInterval") ?: "ACCUMULATED"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPopsScorePageBinding.inflate(inflater, container, false)
        bindList(binding)
        bindCountdown(binding)
        // Refreshes only when the result carries updatePopsComposition set to true; the listener
        // is tied to the view lifecycle.
        parentFragmentManager.setFragmentResultListener(
            "siblingBottomSheetDismiss",
            viewLifecycleOwner
        ) { _, result ->
            if (result.containsKey("updatePopsComposition") && result.getBoolean(
                    "updatePopsComposition"
                )
            ) {
                viewModel.refreshPopsComposition()
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the pending tick so it stops writing to this view's binding once the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshPopsComposition()
    }

    private fun bindList(binding: FragmentPopsScorePageBinding) {
        val adapter = PopsScoreAdapter(interval)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
        viewModel.scoreList.observe(viewLifecycleOwner) { scoreList ->
            adapter.submitList(scoreList)
        }
        viewModel.scoreSummary.observe(viewLifecycleOwner) { summary ->
            ViewActionLambda(5, this, binding)(summary)
        }
    }

    private fun bindCountdown(binding: FragmentPopsScorePageBinding) {
        binding.countdownLayout.isVisible = interval == "WEEKLY"
        if (interval != "WEEKLY") return
        // Each tick recomputes the trigger, shows the time left and posts itself again after 1000
        // ms; once the trigger is reached it refreshes instead and posts no further tick.
        val checkTimer = object : Runnable {
            override fun run() {
                val triggerTime = Locale.TAIWAN.getNextMondayTimestamp()
                if (System.currentTimeMillis() >= triggerTime) {
                    viewModel.refreshPopsComposition()
                    return
                }
                // With 97,445,000 ms left this gives day 1, hour 3, minute 4, second 5, shown as
                // the one-day plural text plus "03:04"; under a day it would read "03:04:05".
                val lastTime = triggerTime - System.currentTimeMillis()
                val day = lastTime / DAY_IN_MILLIS
                val hour = (lastTime % DAY_IN_MILLIS) / HOUR_IN_MILLIS
                val minute = (lastTime % HOUR_IN_MILLIS) / MINUTE_IN_MILLIS
                val second = (lastTime % MINUTE_IN_MILLIS) / SECOND_IN_MILLIS
                binding.countdownTextView.text = if (day > 0) {
                    "${
                        binding.root.context.getString(R.string.common_plural_format, day.toString())
                    } ${
                        "%02d:%02d".format(
                            hour,
                            minute
                        )
                    }"
                } else {
                    "%02d:%02d:%02d".format(hour, minute, second)
                }
                handler.postDelayed(this, 1000)
            }
        }
        // The first tick runs at once, so the text is filled before any delay.
        checkTimer.run()
    }

}
