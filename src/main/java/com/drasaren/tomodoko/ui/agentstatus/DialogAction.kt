/*
 * Holds an integer code, a flag and a target object, then runs the matching dialog, paywall or
 * invitation popup when invoked. The two public constructors differ only in argument order and in
 * taking a fragment or a view binding as the target. Nothing checks the code against the target's
 * type, so each caller must pair them the way invoke's casts expect.
 */
package com.drasaren.tomodoko.ui.agentstatus

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.drasaren.tomodoko.databinding.BottomSheetAgentStatusBinding
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.footprint.FootprintFragment
import com.drasaren.tomodoko.ui.pops.info.PopsInfoFragment
import com.drasaren.tomodoko.ui.pops.invitation.ComebackInvitationFragment
import com.drasaren.tomodoko.ui.pops.invitation.PopsInvitationFragment
import com.drasaren.tomodoko.ui.setting.mapcustomize.MapCustomizationBottomSheet
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall

class DialogAction private constructor(
    private val action: Int,
    private val flag: Boolean,
    private val target: Any
) {

    constructor(action: Int, fragment: Fragment, flag: Boolean) : this(action, flag, fragment as Any)

    constructor(binding: ViewBinding, flag: Boolean, action: Int) : this(action, flag, binding as Any)

    operator fun invoke() {
        when (action) {
            // Codes 0 and 2 show the same warning dialog and pass the flag on. Code 0 takes the
            // context from a sheet binding and code 2 from a home binding.
            0 -> DialogUtils.showWhyShowDeviceSettingWarningDialog((target as BottomSheetAgentStatusBinding).root.context, flag)
            // The flag picks the paywall tag: true gives "UnknownAddStayDialog", false gives
            // "AddStayDialog".
            1 -> (target as FootprintFragment).presentPaywall(
                "footprint_location_tag",
                tag = if (flag) "UnknownAddStayDialog" else "AddStayDialog",
                defaultPaywallType = "commonPaywall"
            )

            2 -> DialogUtils.showWhyShowDeviceSettingWarningDialog((target as FragmentHomeBinding).root.context, flag)
            // Code 3, and every code outside 0 to 3, shows an invitation popup in the target's
            // child fragment manager. Flag true picks the comeback invitation and false the
            // regular one. Only the expected host type differs between the two branches.
            3 -> {
                if (flag) {
                    ComebackInvitationFragment().popup(
                        (target as PopsInfoFragment).childFragmentManager
                    )
                } else {
                    PopsInvitationFragment().popup(
                        (target as PopsInfoFragment).childFragmentManager
                    )
                }
            }

            else -> {
                if (flag) {
                    ComebackInvitationFragment().popup(
                        (target as MapCustomizationBottomSheet).childFragmentManager
                    )
                } else {
                    PopsInvitationFragment().popup(
                        (target as MapCustomizationBottomSheet).childFragmentManager
                    )
                }
            }
        }
    }
}
