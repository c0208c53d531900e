/*
 * Supplies the two callbacks for posting a comment: the request calls timelinePost on the
 * repository, and the error callback launches emitTimelinePostError in viewModelScope.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun postTimelineComment(viewModel: TimelineCommentViewModel, message: String, timelineId: String) = suspend {
    viewModel.userRepository.timelinePost(message, timelineId)
}

fun onTimelinePostError(viewModel: TimelineCommentViewModel): suspend () -> Unit = {
    viewModel.viewModelScope.launch(block = emitTimelinePostError(viewModel))
}
