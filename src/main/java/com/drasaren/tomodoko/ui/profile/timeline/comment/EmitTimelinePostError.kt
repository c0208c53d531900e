/*
 * Builds a coroutine block that emits true on the view model's _timelinePostError.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import kotlinx.coroutines.CoroutineScope

fun emitTimelinePostError(viewModel: TimelineCommentViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel._timelinePostError.emit(true)
}
