/*
 * Opens the timeline comment bottom sheet over the home fragment for one timeline entry, packing
 * the entry and its origin into the sheet's arguments bundle.
 */
package com.drasaren.tomodoko.ui.home

import android.os.Bundle
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentBottomSheet
import com.drasaren.tomodoko.utility.popup

class OpenTimelineCommentSheet(
    private val homeFragment: HomeFragment,
    private val timeline: Timeline,
) {
    suspend operator fun invoke() {
        val bundle = Bundle().apply {
            // Marks the sheet as opened from the feed. The entry itself goes under
            // keyUserStaysResult.
            putString("navigate_from", "feed")
            putParcelable(
                "keyUserStaysResult",
                timeline
            )
        }
        val timelineCommentBottomSheet = TimelineCommentBottomSheet()
        timelineCommentBottomSheet.popup(
            homeFragment.childFragmentManager,
            bundle
        )
    }
}
