/*
 * Suspend function that calls the repository to block the given user id.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

class BlockUserRequest(
  private val userId: Int,
  private val model: TimelineCommentEditViewModel
) : suspend () -> Any {
  override suspend fun invoke(): Any {
    return model.userRepository.blockUser(userId)
  }
}
