package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.UserLocationsResult

/** Forwards a landmark to `HomeFragment::onEditSpecialLandmark` with the flag set. */
class EditSpecialLandmarkAction(
    private val fragment: HomeFragment,
) : Function1<UserLocationsResult, Unit> {
    override fun invoke(result: UserLocationsResult) {
        // The flag is always passed as true, so this action never clears it.
        fragment.onEditSpecialLandmark(result, true)
    }
}
