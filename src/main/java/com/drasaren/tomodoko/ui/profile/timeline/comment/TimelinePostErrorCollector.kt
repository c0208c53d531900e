/*
 * Returns a coroutine block that, on each true error signal, hides the send spinner and shows a
 * failure toast.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetTimelineCommentBinding
import com.drasaren.tomodoko.utility.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal fun TimelineCommentBottomSheet.TimelinePostErrorCollector(binding: BottomSheetTimelineCommentBinding): suspend CoroutineScope.() -> Unit = {
    viewModel.timelinePostError.collectLatest {
        if (it) {
            showSendMessageLoadingProgress(binding, false)
            // context is null once the fragment is detached, so the toast is skipped then.
            this@TimelinePostErrorCollector.context?.let { c ->
                c.showToast(getString(R.string.quick_feel_fail_tips))
            }
        }
    }
}
