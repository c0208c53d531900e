/*
 * A suspending action, which ignores the scope it is given, that opens the like list for one
 * timeline as a popup in the fragment's child fragment manager.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import android.os.Bundle
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.profile.timeline.like.TimelineLikeListFragment
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.CoroutineScope

class ShowLikeListAction(private val fragment: SingleTimelineFragment, private val timeline: Timeline) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val arguments = Bundle()
        // The timeline reaches the popup only through this arguments bundle, so Timeline must be
        // Parcelable.
        arguments.putParcelable("keyUserStaysResult", timeline)
        val fragmentTimelineLikeList = TimelineLikeListFragment()
        fragmentTimelineLikeList.popup(fragment.childFragmentManager, arguments)
    }
}
