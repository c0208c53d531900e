/*
 * Passes the enabled flag unchanged to the fragment's setSelectAllSwitchState for the given
 * binding.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding

internal fun collectSelectAllSwitch(
    fragment: SpecialPlaceResultFragment,
    binding: FragmentSpecialPlaceResultBinding,
    enabled: Boolean
) {
    fragment.setSelectAllSwitchState(binding, enabled)
}
