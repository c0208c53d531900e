/*
 * Runs one of two sheet actions chosen by type: type 0 hides the AgentBottomSheet through its
 * BottomSheetBehavior. Any other type passes the agent's profile to the sheet's
 * notification-setting callback, and only when the agent, the profile and the callback are all
 * non-null.
 */
package com.drasaren.tomodoko.ui.chat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class AgentBottomSheetLambda(val sheet: AgentBottomSheet, val type: Int) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val sheet = sheet
        when (type) {
            0 -> sheet.behavior.state = BottomSheetBehavior.STATE_HIDDEN
            else -> sheet.mAgent?.profile?.let { profile ->
                sheet.showNotificationSettingBottomSheet?.invoke(profile)
            }
        }
    }

}
