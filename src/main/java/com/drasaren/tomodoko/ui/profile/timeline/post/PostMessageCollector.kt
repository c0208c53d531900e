/*
 * Suspending block that keeps the post button's enabled state in step with the view model's
 * message flow, running until its coroutine is cancelled and ignoring the scope it receives.
 */
package com.drasaren.tomodoko.ui.profile.timeline.post

import com.drasaren.tomodoko.databinding.FragmentTimelinePostBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Enables the post button only while the message is not blank
class PostMessageCollector(
    private val fragment: TimelinePostFragment,
    private val binding: FragmentTimelinePostBinding
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.postMessage.collectLatest {
            binding.btnPost.isEnabled = !it.isNullOrBlank()
        }
    }
}
