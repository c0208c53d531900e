/*
 * Reports a reminder sheet's dismissal to its parent as a fragment result, then closes the sheet.
 */
package com.drasaren.tomodoko.ui.agentstatus

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.data.user.AgentSharedData

class ReminderDismissAction(
    private val sheet: SearchFriendBottomSheet,
    private val data: AgentSharedData,
    private val type: ReminderType?
) {
    fun execute() {
        // The result holds the agent's profile id and, only when a type was given, the reminder
        // type. It is set before dismiss is called.
        Bundle().apply {
            putInt("keyFocusAgentUid", data.profile.id)
            if (type != null) {
                putSerializable("reminderType", type)
            }
        }.also { bundle ->
            sheet.setFragmentResult("childBottomSheetDismiss", bundle)
        }
        sheet.dismiss()
    }
}
