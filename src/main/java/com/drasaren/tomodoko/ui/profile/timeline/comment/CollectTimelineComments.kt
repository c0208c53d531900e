/*
 * Builds a coroutine block that posts the comment via requestFow, reports failures through
 * onTimelinePostError, and hands each response to responseCollector.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import kotlinx.coroutines.CoroutineScope

fun collectTimelineComments(
    viewModel: TimelineCommentViewModel,
    message: String,
    timelineId: String,
): suspend CoroutineScope.() -> Unit = {
    viewModel.requestFow(false, postTimelineComment(viewModel, message, timelineId), onTimelinePostError(viewModel)).collect { value ->
        responseCollector(viewModel, timelineId, value)
    }
}
