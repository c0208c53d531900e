/*
 * Handles a result for the settings sheet, with the constructor's mode choosing how the untyped
 * data is read. Mode 0 treats the data as a delete result and shows a failure toast. Any other
 * mode treats it as a family id and opens a family-plan screen on the parent fragment manager.
 */
package com.drasaren.tomodoko.ui.setting

import android.os.Bundle
import android.widget.Toast
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanBottomSheet
import com.drasaren.tomodoko.ui.subscription.familyplan.selector.FamilyPlanSelectorFragment
import com.drasaren.tomodoko.utility.popup

class PhaseEventHandler(
    private val mode: Int,
    private val fragment: SettingBottomSheet,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (mode) {
            0 -> {
                // The data must be a non-null Boolean here; a true result shows nothing.
                val isDeleteSuccess = data as Boolean
                if (!isDeleteSuccess) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.functional_fail),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }

            else -> {
                // A non-null id, for example 42, opens the plan sheet with familyId 42 in its
                // arguments; null opens the selector instead.
                val family = data as Long?
                if (family != null) {
                    FamilyPlanBottomSheet().popup(
                        fragment.parentFragmentManager,
                        bundle =
                            Bundle().apply {
                                putLong("familyId", family)
                            },
                    )
                } else {
                    FamilyPlanSelectorFragment().popup(
                        fragment.parentFragmentManager,
                    )
                }
            }
        }
    }
}
