/*
 * Builds the focus and send click lambdas for the comment sheet; after a send, the postResult or
 * error collector hides the spinner.
 */
package com.drasaren.tomodoko.ui.profile.timeline.comment

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetTimelineCommentBinding
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.showToast
import androidx.core.os.bundleOf

/**
 * Focus is requested via post so it runs after pending work on the view's message queue.
 */
internal fun TimelineCommentBottomSheet.FocusInputAction(binding: BottomSheetTimelineCommentBinding) =
    { binding.messageInputLayout.editText?.let { et -> et.post({ et.requestFocus() }) } }

internal fun TimelineCommentBottomSheet.SendCommentAction(binding: BottomSheetTimelineCommentBinding) = {
    val text = binding.messageInputLayout.editText?.text?.trim()
    if (!text.isNullOrBlank()) {
        val id = timeline?.id
        // Blank input is ignored silently; a missing timeline id shows a failure toast instead.
        if (!id.isNullOrEmpty()) {
            showSendMessageLoadingProgress(binding, true)
            context?.let { c ->
                c.logEvent("bff_feed_post", bundleOf("source" to navigateFrom))
            }
            viewModel.timelinePost(id, text.toString())
        } else {
            context?.let { c ->
                c.showToast(getString(R.string.quick_feel_fail_tips))
            }
        }
    }
}
