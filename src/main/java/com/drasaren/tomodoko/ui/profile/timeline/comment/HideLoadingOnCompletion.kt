/*
 * Flow completion hook that turns loading off in the view model, ignoring the collector and any
 * failure cause.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import kotlinx.coroutines.flow.FlowCollector

class HideLoadingOnCompletion(
  private val model: TimelineCommentEditViewModel
) : suspend (FlowCollector<*>, Throwable?) -> Unit {
  override suspend fun invoke(
    collector: FlowCollector<*>,
    cause: Throwable?
  ) {
    model.showLoading(false)
  }
}
