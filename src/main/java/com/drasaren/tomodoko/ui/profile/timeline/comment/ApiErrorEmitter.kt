/*
 * Pushes true into the view model's API error flow.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

class ApiErrorEmitter(
  private val model: TimelineCommentEditViewModel
) {
  suspend operator fun invoke() {
    model._apiError.emit(true)
  }
}
