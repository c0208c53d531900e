/*
 * Reports a chosen report reason to the adapter by passing the reason row's displayed text, read
 * when invoked, to selected.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.databinding.AdapterItemTimtlineReportReasonBinding

class ReportReasonClickAction(
    private val adapter: TimelineReportRootAdapter,
    private val binding: AdapterItemTimtlineReportReasonBinding
) : () -> Unit {
    override fun invoke() = adapter.selected(binding.reasonTextView.text.toString())

}
