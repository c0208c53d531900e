/*
 * Appends one post to the timeline entry with the given id and re-emits a copied timelineDataList.
 * Nothing is emitted when no entry matches.
 */
package app.timeline.jobs

import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.ui.profile.timeline.TimelineBaseViewModel

class PostAdder(val viewModel: TimelineBaseViewModel, val post: TimelinePost, val timelineId: String) {
    suspend fun add() {
        val stored = viewModel.timelineDataList.value.orEmpty()
        val mutable = stored.toMutableList()
        val editedData = mutable.find { it.id == timelineId } ?: return
        val index = mutable.indexOf(editedData)
        if (index == -1 || index !in mutable.indices) return

        // A null posts list is treated as empty, so the first post creates the list.
        val oldPosts = editedData.posts.orEmpty().toMutableList()
        val editedPost = oldPosts.find { it.id == post.id }
        // A post whose id is already present is not added again, and nothing is emitted.
        if (editedPost != null) return

        oldPosts.add(post)
        mutable[index] = editedData.copy(posts = oldPosts)
        viewModel.timelineDataList.emit(mutable)
    }
}
