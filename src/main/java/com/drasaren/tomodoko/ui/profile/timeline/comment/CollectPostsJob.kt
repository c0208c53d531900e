/*
 * Returns a coroutine block that submits each posts list from the ViewModel to the adapter; the
 * caller picks the scope that runs it.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import com.drasaren.tomodoko.ui.profile.adapter.TimelineCommentAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal fun TimelineCommentBottomSheet.CollectPostsJob(adapter: TimelineCommentAdapter): suspend CoroutineScope.() -> Unit = {
    viewModel.posts.collectLatest { posts ->
        adapter.submitList(posts)
    }
}
