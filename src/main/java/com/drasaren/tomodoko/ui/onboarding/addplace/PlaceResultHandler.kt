/*
 * Handles a result by kind: kind 0 advances the page and ignores the result, while other kinds
 * cast it to Location and store it.
 */
package com.drasaren.tomodoko.ui.onboarding.addplace

import android.location.Location

class PlaceResultHandler(private val fragment: AddFirstPlaceInstructionFragment, private val kind: Int): (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> fragment.toNextPage()
            else -> {
                // A null result does nothing.
                result ?: return
                fragment.viewModel.setCurrentLocation(result as Location)
            }
        }
    }
}
