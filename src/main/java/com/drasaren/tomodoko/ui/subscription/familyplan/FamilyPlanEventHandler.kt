/*
 * Reacts to sheet events, with one instance per event kind picked by the eventType code; invoke
 * casts the untyped payload to what that code expects. Codes 0 to 4 confirm member removal, hide
 * the sheet, toggle loading, reload details after a restore and switch the displayed membership;
 * any other code opens a profile.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.showProfileBottomSheet

class FamilyPlanEventHandler(
    private val sheet: FamilyPlanBottomSheet,
    private val eventType: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (eventType) {
            0 ->
                with(DialogUtils) {
                    sheet.showDialog(
                        sheet.getString(R.string.hint_remove_family_plan_member),
                        onConfirm = ChatRepositoryMethodRef(sheet, 1)
                    )
                }

            // Code 1 always reaches hideBottomSheet, since the inner when repeats the outer check;
            // its payload is unused.
            1 ->
                when (eventType) {
                    1 -> sheet.hideBottomSheet()
                    else -> sheet.showLoading(p1 as Boolean)
                }

            // With eventType 2 the inner check falls to else, so the payload must be a Boolean
            // loading flag.
            2 ->
                when (eventType) {
                    1 -> sheet.hideBottomSheet()
                    else -> sheet.showLoading(p1 as Boolean)
                }

            3 ->
                if ((p1 as FamilyPlanSubscribeSuccessEvent).isRestore) {
                    sheet.viewModel.getFamilyDetail()
                }

            4 -> sheet.viewModel.selectDisplayMembership((p1 as MembershipType).type)
            else ->
                (p1 as ShortProfile).let {
                    // Opens the profile only for other users
                    if (it.id != SharedPrefUtils.UID) {
                        sheet.showProfileBottomSheet(
                            sheet.parentFragmentManager,
                            p1
                        )
                    }
                }
        }
    }
}
