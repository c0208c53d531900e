/*
 * Wraps FootprintFragment.onDeleteSpecialLandmark as a function value, so that handler can be
 * passed as a landmark callback.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.data.user.UserLocationsResult

class DeleteSpecialLandmarkReference(
    private val receiver: FootprintFragment
) : (UserLocationsResult) -> Unit {
    override fun invoke(it: UserLocationsResult) {
        receiver.onDeleteSpecialLandmark(it)
    }
}
