/*
 * Final report page; its done button signals the shared view model that the flow is finished,
 * which leads the sheet's finished observer to dismiss the sheet.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.databinding.FragmentTimelineReportCompleteBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class TimelineReportCompleteFragment : BaseFragment() {
    lateinit var viewModel: TimelineReportViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Parent-fragment scope gives the same view model instance that the sheet's observers
        // collect from.
        viewModel = ViewModelProvider(requireParentFragment())[TimelineReportViewModel::class.java]

        val binding =
            FragmentTimelineReportCompleteBinding.inflate(inflater, container, false)

        binding.apply {
            btnDone.setOnSingleClickListener {
                // onFinished is a lambda property, so this line invokes it.
                viewModel.onFinished()
            }
        }

        mbinding = binding
        return mbinding?.root
    }
}
