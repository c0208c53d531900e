/*
 * Drops every post with the given id and republishes the first timeline with the shorter post
 * list.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.ui.profile.timeline.comment.CommentFilterPredicate

suspend fun RemoveCommentFromTimelineCoroutine(
    model: SingleTimelineViewModel,
    id: String
) {
    // With no timeline loaded, nothing is emitted.
    val timeline = model.timelineDataList.value?.firstOrNull() ?: return
    // update UI immediately
    val newList = (model._posts.value ?: listOf()).toMutableList().apply {
        removeIf(CommentFilterPredicate(1) { (it as TimelinePost).id == id })
    }
    val newTimeline = timeline.copy(posts = newList)
    model.timelineDataList.emit(listOf(newTimeline))
}
