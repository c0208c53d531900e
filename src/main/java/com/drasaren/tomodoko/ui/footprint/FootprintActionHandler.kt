/*
 * Adapts FootprintFragment actions to a generic (Any?) -> Any? function, casting the argument
 * according to mode and passing it to the matching fragment method.
 */
package com.drasaren.tomodoko.ui.footprint

import android.location.Location
import com.drasaren.tomodoko.data.user.UserLocationsResult

// mode 0 opens Google Maps, 1 edits a special landmark, otherwise updates the own location
class FootprintActionHandler(
    private val fragment: FootprintFragment,
    private val mode: Int
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        when (mode) {
            0 -> {
                // A null argument, or one that is not a UserLocationsResult, returns null without
                // calling the fragment; otherwise the same result object is returned.
                val result = it as? UserLocationsResult ?: return null
                fragment.openGoogleMapIntent(result.position)
                return result
            }

            1 -> {
                val result = it as? UserLocationsResult ?: return null
                fragment.onEditSpecialLandmark(result, false)
                return result
            }

            else -> {
                val location = it as Location?
                if (location != null) {
                    // Any exception from updateSelfStatus is swallowed, so a failed update still
                    // returns Unit; a null location skips the update.
                    try {
                        fragment.viewModel.updateSelfStatus(
                            location
                        )
                    } catch (_: Exception) {
                    }
                }
                return Unit
            }
        }
    }
}
