package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.data.repo.ResponseCollector

/**
 * Calls `userRepository.timelinePost(timelineId, content)` through
 * `requestFow` and adds the new post locally through PostTimelineAction.
 *
 * Side effects:
 * - Network call via userRepository.timelinePost.
 */
class TimelineNotificationLoader(
    private val viewModel: SingleTimelineViewModel,
    private val timelineId: String,
    private val content: String
) {
    suspend operator fun invoke() {
        // Failures go to UpdateFailureHandler with 1; no loading is shown.
        viewModel.requestFow(
            false,
            { viewModel.userRepository.timelinePost(timelineId, content) },
            UpdateFailureHandler(viewModel, 1)
        ).collect { response ->
            // The server's post id is used to add the comment to the shown timeline.
            PostTimelineAction(viewModel, response.body()?.pid, content)()
        }
    }
}
