/*
 * Routes a marker click on the footprint map to one of three FootprintFragment handlers, passing
 * on the binding, map and callback supplied at construction.
 */
package com.drasaren.tomodoko.ui.footprint

import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding

// mode selects the marker kind: 0 unchecked, 1 checked, otherwise special landmark
class FootprintLandmarkClickHandler(
    private val fragment: FootprintFragment,
    private val binding: FragmentFootprintBinding,
    private val map: GoogleMap,
    private val function: () -> Unit,
    private val mode: Int
) : (Any?) -> UserLocationsResult? {
    override fun invoke(it: Any?): UserLocationsResult? {
        // A null argument, or one that is not a UserLocationsResult, returns null and calls no
        // handler; otherwise the input is returned unchanged after dispatch.
        val result = it as? UserLocationsResult ?: return null
        when (mode) {
            0 -> fragment.onUncheckMarkClick(binding, map, result, function)
            1 -> fragment.onCheckedMarkClick(binding, map, result, function)
            else -> fragment.onSpecialLandmarkClick(binding, map, result, function)
        }
        return result
    }
}
