/*
 * Shows a new StaySearchFragment as a popup in the home fragment's child fragment manager, passing
 * along the caller's bundle.
 */
package com.drasaren.tomodoko.ui.home

import android.os.Bundle
import com.drasaren.tomodoko.ui.stay.uncehck.StaySearchFragment
import com.drasaren.tomodoko.utility.popup

class OpenStaySearchPopup(
    private val homeFragment: HomeFragment,
    private val bundle: Bundle,
) {
    suspend operator fun invoke() {
        val staySearchFragment = StaySearchFragment()
        staySearchFragment.popup(
            homeFragment.childFragmentManager,
            bundle
        )
    }
}
