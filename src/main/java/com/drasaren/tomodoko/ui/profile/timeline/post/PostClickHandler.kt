/*
 * Dispatches a click on the post screen by an integer action code: 0 logs an event and opens the
 * location tag popup, 1 shows the camera, 2 dismisses the fragment, and any other code posts a
 * DispatchRunnable to the root view, but only when a message has been typed.
 */
package com.drasaren.tomodoko.ui.profile.timeline.post

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.ui.chat.DispatchRunnable
import com.drasaren.tomodoko.ui.profile.timeline.tag.TimelineLocationTagFragment
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.popup

class PostClickHandler(private val fragment: TimelinePostFragment, private val action: Int) :
    () -> Unit {
    override fun invoke() {
        when (action) {
            // The coroutine waits until the fragment is resumed, so the logging and popup are
            // delayed rather than run while it is paused.
            0 -> fragment.lifecycleScope.launchWhenResumed {
                fragment.context?.logEvent("bff_timeline_detail", bundleOf("source" to "feed"))
                val tagFragment = TimelineLocationTagFragment()
                // The popup gets the current edit data, which may be null, under the key
                // keyTimelineLocation.
                tagFragment.popup(
                    fragment.childFragmentManager,
                    bundleOf("keyTimelineLocation" to fragment.viewModel.timelineEditData)
                )
            }

            1 -> {
                fragment.showCamera()
            }

            2 -> fragment.dismiss()
            else -> {
                // A null, empty or whitespace-only message makes the click do nothing.
                if (!fragment.viewModel.postMessage.value.isNullOrBlank()) {
                    val root = fragment.binding.root
                    // Posting to the root view queues the runnable on the main thread instead of
                    // running it inside this click.
                    root.post(DispatchRunnable(15, root, fragment))
                }
            }
        }
    }
}
