/*
 * Collector that shows the server error toast on true; nothing happens on false or when there is
 * no context.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.showToast

fun TimelineCommentEditBottomSheet.showErrorToastCollector(): suspend (Boolean) -> Unit = {
  if (it) {
    context?.showToast(getString(R.string.error_common_server_error))
  }
}
