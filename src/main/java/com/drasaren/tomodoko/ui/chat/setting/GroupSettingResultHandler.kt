/*
 * Handles a group-setting result by action id: 0 shows or hides loading, and any other id reports
 * the left room's id under "leaveRoom" and dismisses the sheet.
 */
package com.drasaren.tomodoko.ui.chat.setting

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class GroupSettingResultHandler(
    private val actionId: Int,
    private val sheet: GroupSettingBottomSheet
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (actionId) {
            // The value must be a non-null Boolean here, or the cast throws.
            0 -> sheet.showLoading(value as Boolean)
            else -> {
                sheet.setFragmentResult("leaveRoom", bundleOf("roomId" to (value as String)))
                sheet.dismiss()
            }
        }
    }
}
