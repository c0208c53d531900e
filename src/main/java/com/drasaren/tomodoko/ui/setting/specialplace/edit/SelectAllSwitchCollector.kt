package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding

internal fun collectSelectAllSwitch(
    f: SpecialPlaceResultFragment,
    b: FragmentSpecialPlaceResultBinding,
    enabled: Boolean
) {
    // Each emitted value is applied directly; nothing is stored here.
    f.setSelectAllSwitchState(b, enabled)
}
