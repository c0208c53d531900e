/*
 * Collects the view model's posts flow and sends each emission to the comment adapter through a
 * new TimelineCommentSubmitter.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.ui.profile.adapter.TimelineCommentAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class TimelinePostsObserver(
    private val fragment: SingleTimelineFragment, private val commentAdapter: TimelineCommentAdapter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null emission becomes an empty list, so the adapter is cleared rather than left
        // showing older posts.
        fragment.viewModel.posts.collectLatest { posts -> TimelineCommentSubmitter(commentAdapter)(posts.orEmpty()) }
    }
}
