/*
 * Suspend function that asks the repository to delete the given post by id and returns its untyped
 * result.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import com.drasaren.tomodoko.data.user.TimelinePost

class DeleteTimelinePostRequest(
  private val model: TimelineCommentEditViewModel,
  private val post: TimelinePost
) : suspend () -> Any {
  override suspend fun invoke(): Any {
    return model.userRepository.deleteTimelinePost(post.id)
  }
}
