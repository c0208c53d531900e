/*
 * A suspending action that logs a timeline-detail analytics event with the source set to feed,
 * then opens the location tag screen as a popup and hands it the edit data through an arguments
 * bundle.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import android.os.Bundle
import androidx.core.os.bundleOf
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData
import com.drasaren.tomodoko.ui.profile.timeline.tag.TimelineLocationTagFragment
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.CoroutineScope

class ShowLocationTagAction(private val fragment: SingleTimelineFragment, private val editData: TimelineEditData) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When the fragment has no context, the event is skipped silently, but the popup is still
        // attempted.
        fragment.context?.logEvent("bff_timeline_detail", bundleOf("source" to "feed"))
        val arguments = Bundle()
        arguments.putParcelable("keyTimelineLocation", editData)
        val fragmentTimelineLocationTag = TimelineLocationTagFragment()
        fragmentTimelineLocationTag.popup(fragment.childFragmentManager, arguments)
    }

}
