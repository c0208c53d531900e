/*
 * First report page: lists the selectable reasons and, when one is tapped, stores it in the shared
 * view model and pushes the check page.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.databinding.FragmentTimelineReportRootBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.profile.adapter.TimelineReportRootAdapter

class TimelineReportRootFragment : BaseFragment() {
    lateinit var viewModel: TimelineReportViewModel

    private fun bindList(binding: FragmentTimelineReportRootBinding) {
        // The reason is stored before the check page is pushed because the check page reads it
        // only once, when its view is created.
        val reasonAdapter = TimelineReportRootAdapter(selected = { reason ->
            viewModel.setCurrentReason(reason)
            viewModel.toCategory(TimelineReportPage.CHECK)
        })
        binding.recyclerview.apply {
            itemAnimator = null
            adapter = reasonAdapter
        }
        // The reason list is fixed in the view model, so it is submitted once and not observed.
        reasonAdapter.submitList(viewModel.reasonList)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(requireParentFragment())[TimelineReportViewModel::class.java]

        val binding = FragmentTimelineReportRootBinding.inflate(inflater, container, false)
        bindList(binding)

        mbinding = binding
        return mbinding?.root
    }
}
