/*
 * Runs the block request through the view model's request flow and passes each emitted value to
 * PopupIdMatcher.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import com.drasaren.tomodoko.ui.chat.room.BlockResultCallback
import com.drasaren.tomodoko.ui.dating.profile.PopupIdMatcher
import kotlinx.coroutines.flow.onCompletion

class BlockUserFlowRunner(
  private val userId: Int,
  private val model: TimelineCommentEditViewModel
) {
  suspend operator fun invoke() {
    model.requestFow(
      true,
      { BlockUserRequest(userId, model)() },
      BlockResultCallback(model, userId, 3)
    )
      .onCompletion(HideLoadingOnCompletion(model))
      .collect(PopupIdMatcher(model, userId, 3))
  }
}
