/*
 * Function object that, when invoked, navigates from the photo locations screen to the footprint
 * screen, passing the FOOT_PRINT view type's ordinal and null.
 */
package com.drasaren.tomodoko.ui.photolocation

import androidx.navigation.fragment.findNavController
import com.drasaren.tomodoko.MainGraphDirections
import com.drasaren.tomodoko.ui.footprint.data.ViewTypeEnum

class NavigateToFootprintAction(private val fragment: PhotoLocationsFragment) : () -> Unit {

    override fun invoke() {
        fragment.findNavController().navigate(
            MainGraphDirections.actionGlobalToFootprintFragment(ViewTypeEnum.FOOT_PRINT.ordinal, null)
        )
    }
}
