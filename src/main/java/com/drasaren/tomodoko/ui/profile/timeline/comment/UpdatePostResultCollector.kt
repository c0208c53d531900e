/*
 * On true, sends the arguments back under updatePost and dismisses; without arguments the sheet
 * stays open.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import androidx.fragment.app.setFragmentResult

fun TimelineCommentEditBottomSheet.updatePostResultCollector(): suspend (Boolean) -> Unit = {
  if (it) {
    arguments?.let { args ->
      setFragmentResult("updatePost", args)
      dismiss()
    }
  }
}
