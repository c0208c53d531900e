/*
 * Shows a gift reminder bottom sheet whose text and confirm action depend on an optional
 * GiftTarget passed in its arguments. With a target, the title includes that target's name and the
 * confirm button gets its own action. Without one, the sheet prompts the user to send a gift. Each
 * button gets a single-click listener that passes the sheet and a code to GiftReminderAction.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.reminder

import android.os.Bundle
import gift.reminder.GiftReminderAction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.dating.GiftTarget
import com.drasaren.tomodoko.databinding.BottomSheetGiftReminderBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class GiftReminderBottomSheet : BaseNoncollapsibleBottomSheet() {
    private val binding: BottomSheetGiftReminderBinding
        get() = mBinding as BottomSheetGiftReminderBinding

    /**
     * Reads the GiftTarget stored under KEY_RECEIVE_FROM; returns null when the sheet has no
     * arguments or nothing is stored under that key.
     */
    private fun getReceiveFrom() =
        arguments?.run { BundleCompat.getParcelable(this, KEY_RECEIVE_FROM, GiftTarget::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // mBinding must be assigned before the binding property is read, because that getter casts
        // mBinding to a non-null type and would throw before inflation.
        mBinding = BottomSheetGiftReminderBinding.inflate(inflater, container, false).apply {
            btnClose.setOnSingleClickListener(GiftReminderAction(this@GiftReminderBottomSheet, 0))

            // With a sender, the confirm button opens the gift history, where the gift can be
            // accepted, and then dismisses the sheet.
            getReceiveFrom()?.let { receiveFrom ->
                titleTextView.text = getString(R.string.gift_reminder_bottom_sheet_title, receiveFrom.name)
                btnConfirm.text = getString(R.string.profile_personal_info_title)
                btnConfirm.setOnSingleClickListener(GiftReminderAction(this@GiftReminderBottomSheet, 1))
            } ?: run {
                // Without a sender, the confirm button gets the same action as the close button.
                titleTextView.text = getString(R.string.gift_reminder_bottom_sheet_title_without_target)
                btnConfirm.text = getString(R.string.gift_reminder_bottom_sheet_button_send_gift)
                btnConfirm.setOnSingleClickListener(GiftReminderAction(this@GiftReminderBottomSheet, 0))
            }
        }
        return binding.root
    }
}
