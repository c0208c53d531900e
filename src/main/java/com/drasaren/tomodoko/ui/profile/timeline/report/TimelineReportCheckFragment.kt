/*
 * Shows the reason chosen on the root page and, on confirm, asks the shared view model to submit
 * the report.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.databinding.FragmentTimelineReportCheckBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class TimelineReportCheckFragment : BaseFragment() {
    lateinit var viewModel: TimelineReportViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the parent fragment, so it shares one view model, and its chosen reason, with
        // the other report pages.
        viewModel = ViewModelProvider(requireParentFragment())[TimelineReportViewModel::class.java]

        val binding = FragmentTimelineReportCheckBinding.inflate(inflater, container, false)
        binding.apply {
            // Read once, since the root page stores the reason before it pushes this page.
            reasonTextView.text = viewModel.currentReason
            btnConfirm.setOnSingleClickListener {
                viewModel.timelineReport()
            }
        }

        mbinding = binding
        return mbinding?.root
    }
}
