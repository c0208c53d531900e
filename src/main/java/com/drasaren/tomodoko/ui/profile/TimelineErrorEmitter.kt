/*
 * Records a failed timeline load in the view model, then publishes its error code.
 */
package com.drasaren.tomodoko.ui.profile

/** Error emission strategy for timeline load failures. */
internal class TimelineErrorEmitter(
    private val code: Int?,
    private val viewModel: TimelineViewModel,
) {
    suspend fun emit() {
        // Null or other codes clear loading; these three set page end instead and leave loading as
        // is.
        if (code in listOf(40300, 40301, 40302)) {
            viewModel.isTimelinePageEnd = true
        } else {
            viewModel.isTimelineLoading.emit(false)
        }
        viewModel.mTimelineError.emit(code)
    }
}
