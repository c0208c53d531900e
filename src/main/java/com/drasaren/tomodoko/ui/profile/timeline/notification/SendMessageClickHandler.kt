/*
 * Handles a click in the single-timeline screen. The constructor used fixes the action: one closes
 * the screen and the other sends the typed message. Sending first checks the text and the timeline
 * id, then shows progress and starts the view model's post request, whose result later reaches
 * PostResultHandler or SendMessageResultObserver.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSingleTimelineBinding
import com.drasaren.tomodoko.utility.showToast

internal class SendMessageClickHandler(
    private val binding: FragmentSingleTimelineBinding,
    private val fragment: SingleTimelineFragment
) : () -> Unit {
    // The two constructors differ only in argument order; the order selects the action (kind).
    constructor(
        fragment: SingleTimelineFragment, binding: FragmentSingleTimelineBinding
    ) : this(binding, fragment) {
        this.kind = 0
    }

    /**
     * This initializer runs inside the primary constructor, before the secondary constructor's
     * body, so the secondary constructor's assignment of 0 takes effect.
     */
    private var kind = 1

    override fun invoke() {
        handleClick()
    }

    private fun handleClick() {
        when (kind) {
            0 -> fragment.closeEvent(binding)
            else -> {
                // Surrounding whitespace is trimmed, so "  hi " is sent as "hi". A missing
                // EditText or a blank message makes the click do nothing.
                val message = binding.messageInputLayout.editText?.text?.trim()
                if (!message.isNullOrBlank()) {
                    // An empty timelineId is reported as a connection error and no request is
                    // made.
                    if (fragment.timelineId.isEmpty()) {
                        fragment.context?.showToast(
                            fragment.getString(R.string.internet_connection_error)
                        )
                    } else {
                        // Progress is switched on before the request starts. An error emission
                        // later switches it off again.
                        fragment.showSendMessageLoadingProgress(binding, true)
                        fragment.viewModel.timelinePost(fragment.timelineId, message.toString())
                    }
                }
            }
        }
    }
}
