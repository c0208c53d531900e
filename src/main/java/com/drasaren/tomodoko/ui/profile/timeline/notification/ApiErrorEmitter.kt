/*
 * Reports an API failure by emitting true through the view model's `_apiError`.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

/**
 * Emits `apiError=true`.
 */
class ApiErrorEmitter(
    private val viewModel: SingleTimelineViewModel
) {
    suspend operator fun invoke() {
        viewModel._apiError.emit(true)
    }
}
