/*
 * Opens the footprint screen from the sharing fragment, then dismisses that fragment.
 */
package com.drasaren.tomodoko.ui.footprint.share

import androidx.navigation.fragment.findNavController
import com.drasaren.tomodoko.MainGraphDirections
import com.drasaren.tomodoko.ui.footprint.data.ViewTypeEnum

class NavigateToFootprintAction(private val fragment: FootprintSharingFragment) : () -> Unit {

    override fun invoke() {
        // The view type is passed as the enum's ordinal, so reordering ViewTypeEnum changes which
        // mode opens.
        val action = MainGraphDirections.actionGlobalToFootprintFragment(ViewTypeEnum.FOOT_PRINT.ordinal, null)
        fragment.findNavController().navigate(action)
        fragment.dismiss()
    }

}
