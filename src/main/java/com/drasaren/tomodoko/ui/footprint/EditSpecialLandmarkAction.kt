/*
 * Callback that forwards a landmark result to FootprintFragment.onEditSpecialLandmark, with true
 * as the second argument.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.data.user.UserLocationsResult

class EditSpecialLandmarkAction(
    private val fragment: FootprintFragment
) : (UserLocationsResult) -> Unit {
    override fun invoke(it: UserLocationsResult) {
        fragment.onEditSpecialLandmark(it, true)
    }
}
