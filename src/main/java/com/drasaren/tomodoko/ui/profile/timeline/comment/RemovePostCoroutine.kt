/*
 * Removes every post whose id matches from a copy of the post list, then publishes that copy as
 * the new list.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import com.drasaren.tomodoko.data.user.TimelinePost

suspend fun RemovePostCoroutine(
    model: TimelineCommentViewModel,
    id: String
) {
    val newList = model._posts.value.toMutableList().apply {
        removeIf(CommentFilterPredicate(0) { (it as TimelinePost).id == id })
    }
    model._posts.emit(newList)
}
