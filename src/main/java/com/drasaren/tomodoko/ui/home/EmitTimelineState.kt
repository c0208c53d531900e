/*
 * Ends a timeline load: clears the loading flag, then publishes the given, possibly null, error.
 */
package com.drasaren.tomodoko.ui.home

class EmitTimelineState(
    private val viewModel: SocialFeedViewModel,
    private val error: Int?
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.isTimelineLoading.emit(false)
        viewModel.mTimelineError.emit(error)
    }
}
