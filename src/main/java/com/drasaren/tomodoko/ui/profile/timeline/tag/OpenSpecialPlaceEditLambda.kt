/*
 * Opens the special place edit screen as a popup over the timeline fragment. The edit arguments go
 * into a bundle under the key "specialPlaceEditArgs".
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import androidx.core.os.bundleOf
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionFragment
import com.drasaren.tomodoko.utility.popup

private suspend fun TimelineLocationTagFragment.OpenSpecialPlaceEditLambda(
    fragment: TimelineLocationTagFragment,
    specialPlaceEditArgs: SpecialPlaceEditArgs
) {
    // The popup goes through the fragment's childFragmentManager, so it is tied to this fragment,
    // not the activity.
    SpecialPlaceEditPageCollectionFragment().popup(
        fragment.childFragmentManager,
        bundleOf(Pair("specialPlaceEditArgs", specialPlaceEditArgs))
    )
}
