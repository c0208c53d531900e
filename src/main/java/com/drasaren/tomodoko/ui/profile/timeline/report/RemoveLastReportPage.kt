/*
 * Pops the top page off the view model's page stack.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

internal class RemoveLastReportPage(
    private val viewModel: TimelineReportViewModel,
) {
    suspend fun removeLast() {
        val list = viewModel._reportPages.value.toMutableList()
        list.removeLastOrNull()
        // A pop is only emitted while a page remains, so the stack never empties: [A, B] emits
        // [A], but [A] emits nothing.
        if (list.isNotEmpty()) {
            viewModel._reportPages.emit(list)
        }
    }
}
