/*
 * Dismisses the gift reminder sheet; for any mode other than 0, it first shows the gift history
 * sheet on the reminder's parent fragment manager.
 */
package gift.reminder

import com.drasaren.tomodoko.ui.dating.profile.gift.history.GiftHistoryPageBottomSheet
import com.drasaren.tomodoko.ui.dating.profile.gift.reminder.GiftReminderBottomSheet
import com.drasaren.tomodoko.utility.popup

internal class GiftReminderAction(private val sheet: GiftReminderBottomSheet, private val mode: Int): () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> sheet.dismiss()
            else -> {
                // A new history sheet is created on every call.
                val historySheet = GiftHistoryPageBottomSheet()
                historySheet.popup(sheet.parentFragmentManager)
                sheet.dismiss()
            }
        }
    }
}
