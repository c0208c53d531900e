/*
 * When invoked in a coroutine, creates a new StaySearchFragment on every call and shows it with
 * the popup helper, using the fragment's childFragmentManager and the Bundle given at
 * construction.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import android.os.Bundle
import com.drasaren.tomodoko.ui.stay.uncehck.StaySearchFragment
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.CoroutineScope

internal class StaySearchPopupLauncher(
    private val fragment: SingleTimelineFragment, private val bundle: Bundle
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StaySearchFragment().popup(fragment.childFragmentManager, bundle)
    }
}
