/*
 * Appends one page to the view model's page stack, copying the current list and emitting the copy
 * rather than changing the list in place.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

internal class PushReportPage(
    private val viewModel: TimelineReportViewModel,
    private val page: TimelineReportPage,
) {
    suspend fun push() {
        val list = viewModel._reportPages.value.toMutableList()
        list.add(page)
        viewModel._reportPages.emit(list)
    }
}
