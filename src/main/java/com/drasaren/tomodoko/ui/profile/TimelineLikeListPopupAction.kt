/*
 * Pops up TimelineLikeListFragment on the profile sheet's child fragment manager, passing the
 * timeline under keyUserStaysResult, the same key the comment popup uses.
 */
package com.drasaren.tomodoko.ui.profile

import android.os.Bundle
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.profile.timeline.like.TimelineLikeListFragment
import com.drasaren.tomodoko.utility.popup

suspend fun TimelineLikeListPopupAction(sheet: ProfileBottomSheet, timeline: Timeline) {
    TimelineLikeListFragment().popup(
        sheet.childFragmentManager,
        Bundle().apply { putParcelable("keyUserStaysResult", timeline) }
    )
}
