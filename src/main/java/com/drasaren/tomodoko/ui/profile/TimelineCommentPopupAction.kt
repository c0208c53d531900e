/*
 * Opens TimelineCommentBottomSheet as a popup on the profile sheet's child fragment manager. It
 * passes the timeline as a parcelable and sets navigate_from to timeline.
 */
package com.drasaren.tomodoko.ui.profile

import android.os.Bundle
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentBottomSheet
import com.drasaren.tomodoko.utility.popup

suspend fun TimelineCommentPopupAction(sheet: ProfileBottomSheet, timeline: Timeline) {
    TimelineCommentBottomSheet().popup(
        sheet.childFragmentManager,
        Bundle().apply {
            putString("navigate_from", "timeline")
            putParcelable("keyUserStaysResult", timeline)
        }
    )
}
