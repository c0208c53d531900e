/*
 * Suspending callback that hands each list of timeline posts, unchanged, to the comment adapter's
 * submitList. TimelinePostsObserver runs it for every emission.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.data.user.TimelinePost

import com.drasaren.tomodoko.ui.profile.adapter.TimelineCommentAdapter

internal class TimelineCommentSubmitter(private val commentAdapter: TimelineCommentAdapter) :
    suspend (List<TimelinePost>) -> Unit {
    override suspend fun invoke(items: List<TimelinePost>) {
        commentAdapter.submitList(items)
    }
}
