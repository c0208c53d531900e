/*
 * Removes a post by id from the timeline entry with the given id, then re-emits a copied
 * timelineDataList. A missing entry or post means no emission.
 */
package app.timeline.jobs

import com.drasaren.tomodoko.ui.profile.timeline.TimelineBaseViewModel

class PostRemover(val viewModel: TimelineBaseViewModel, val timelineId: String, val postId: String) {
    suspend fun remove() {
        val stored = viewModel.timelineDataList.value.orEmpty()
        val mutable = stored.toMutableList()
        val editedData = mutable.find { it.id == timelineId } ?: return
        val index = mutable.indexOf(editedData)
        if (index == -1 || index !in mutable.indices) return

        val oldPosts = editedData.posts.orEmpty().toMutableList()
        val editedPost = oldPosts.find { it.id == postId } ?: return
        // removeIf drops every post with that id, so duplicates go together.
        oldPosts.removeIf { it.id == editedPost.id }
        
        mutable[index] = editedData.copy(posts = oldPosts)
        viewModel.timelineDataList.emit(mutable)
    }
}
