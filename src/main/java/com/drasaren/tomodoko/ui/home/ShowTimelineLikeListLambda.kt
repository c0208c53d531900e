/*
 * Opens TimelineLikeListFragment as a popup in the home fragment's child fragment manager, passing
 * the timeline as a parcelable argument.
 */
package com.drasaren.tomodoko.ui.home

import android.os.Bundle
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.profile.timeline.like.TimelineLikeListFragment
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.CoroutineScope

/**
 * Lambda class for showing the timeline's like list in the Social Feed.
 */
class ShowTimelineLikeListLambda(private val fragment: HomeFragment, private val timeline: Timeline) {
    suspend operator fun invoke(scope: CoroutineScope) {
        TimelineLikeListFragment().popup(fragment.childFragmentManager, Bundle().apply {
            // Bundle keys match by exact string, so this key and the one the reader uses must stay
            // identical.
            putParcelable("keyUserStaysResult", timeline)
        })
    }
}
