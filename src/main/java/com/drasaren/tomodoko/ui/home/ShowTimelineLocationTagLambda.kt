/*
 * Logs a bff_timeline_detail analytics event with source feed, then opens
 * TimelineLocationTagFragment as a popup in the home fragment's child fragment manager with the
 * edit data and the entry point.
 */
package com.drasaren.tomodoko.ui.home

import android.os.Bundle
import androidx.core.os.bundleOf
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData
import com.drasaren.tomodoko.ui.profile.timeline.tag.TimelineLocationTagFragment
import com.drasaren.tomodoko.ui.setting.specialplace.NavigationType
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.CoroutineScope

/**
 * Lambda class for showing the timeline's location tag in the Social Feed.
 */
class ShowTimelineLocationTagLambda(private val fragment: HomeFragment, private val timelineEditData: TimelineEditData) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A detached fragment has a null context, so the logging step is skipped.
        fragment.context?.logEvent("bff_timeline_detail", bundleOf("source" to "feed"))
        TimelineLocationTagFragment().popup(fragment.childFragmentManager, Bundle().apply {
            putParcelable("keyTimelineLocation", timelineEditData)
            // The source is stored as the enum ordinal, so reordering NavigationType constants
            // changes the value the reader gets.
            putInt("navigate_from", NavigationType.SOCIAL_FEED.ordinal)
        })
    }
}
