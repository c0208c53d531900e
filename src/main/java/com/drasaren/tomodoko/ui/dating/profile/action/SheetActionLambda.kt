/*
 * A no-argument click action for the sheet: type 0 dismisses it, any other type opens the
 * delete-check dialog when targetProfile is non-null.
 */
package com.drasaren.tomodoko.ui.dating.profile.action

internal class SheetActionLambda(
    private val sheet: DatingUserInteractBottomSheet,
    private val actionType: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionType) {
            0 -> sheet.dismiss()
            else -> {
                sheet.targetProfile?.let { profile ->
                    sheet.showDeleteCheckDialog(profile)
                }
            }
        }
    }
}
