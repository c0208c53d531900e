package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.data.user.TimelinePost

/**
 * Builds a client-side `TimelinePost`, appends it to the end of the posts
 * of the first timeline in `timelineDataList`, and emits `postResult` with
 * that post.
 *
 * Emits `apiError=true` if there's no timeline to append the post to.
 *
 * Side effects:
 * - Reads the user property.
 * - Emits `Timeline` list replacement and `TimelinePost`.
 * - Emits `apiError=true` when no timeline is loaded.
 */
class PostTimelineAction(
    private val viewModel: SingleTimelineViewModel,
    private val postId: String?,
    private val content: String,
) {
    suspend operator fun invoke() {
        // Without a user property the action returns silently: no post is built and no apiError is
        // emitted.
        val profile = viewModel.userRepository.userProperty.value
            ?.toShortProfile() ?: return
        // A null or empty postId also returns silently, before any timeline is read.
        if (postId.isNullOrEmpty()) return
        val newPost = TimelinePost(postId, content, System.currentTimeMillis(),
            listOf(), 0, profile)

        val timelineData = viewModel.timelineDataList.value
        val timeline = timelineData?.firstOrNull()
        if (timeline == null) {
            viewModel._apiError.emit(true)
            return
        }
        // If the timeline's posts are null, updatedPosts stays null and the new post is not added,
        // yet postResult below still emits it.
        val updatedPosts = timeline.posts?.toMutableList()?.apply { add(newPost) }
        val updatedTimeline = timeline.copy(posts = updatedPosts)
        // The whole list is replaced by the single updated first timeline, so any further
        // timelines are dropped.
        viewModel.timelineDataList.emit(listOf(updatedTimeline))
        viewModel._postResult.emit(newPost)
    }
}
