/*
 * Shows StaySearchFragment as a popup in the timeline fragment's childFragmentManager and passes
 * the caller's bundle through unchanged as its arguments.
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import android.os.Bundle
import com.drasaren.tomodoko.ui.stay.uncehck.StaySearchFragment
import com.drasaren.tomodoko.utility.popup

private suspend fun TimelineLocationTagFragment.OpenStaySearchLambda(
    fragment: TimelineLocationTagFragment,
    args: Bundle
) {
    StaySearchFragment().popup(
        fragment.childFragmentManager,
        args
    )
}
