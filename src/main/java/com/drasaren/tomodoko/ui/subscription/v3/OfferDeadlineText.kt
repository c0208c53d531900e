/*
 * Renders one deadline value into the sheet's special-offer text view. A null deadline hides the
 * view. A non-null one shows it, formats the deadline with the short date format and inserts it
 * into the deadline message.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import android.view.View
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionV3Binding
import com.drasaren.tomodoko.utility.toDateString

class OfferDeadlineText(
    private val deadline: Long?,
    private val binding: BottomSheetSubscriptionV3Binding,
    private val sheet: SubscriptionBottomSheetV3
) {
    fun show() {
        binding.specialOfferDurationTextView.visibility =
            if (deadline != null) View.VISIBLE else View.GONE

        if (deadline != null) {
            val durationText = deadline.toDateString(sheet.getString(R.string.date_format_short))
            binding.specialOfferDurationTextView.text =
                sheet.getString(R.string.special_offer_deadline_message, durationText)
        }
    }
}
