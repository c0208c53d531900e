/*
 * Copies the view model's current post message into its display-message flow.
 */
package com.drasaren.tomodoko.ui.profile.timeline.post

class ForwardPostMessageJob(private val viewModel: TimelinePostViewModel) {
    suspend operator fun invoke() { viewModel._displayMessage.emit(viewModel._postMessage.value) }
}
