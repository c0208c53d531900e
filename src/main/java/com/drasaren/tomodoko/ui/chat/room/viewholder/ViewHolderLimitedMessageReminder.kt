/*
 * Binds the reminder row shown for limited messages: a prefix and two underlined, tappable texts.
 * One formats a fixed value into its string and calls onShowDatingProfile; the other calls
 * onShowSubscriptionPage.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemLimitedMessageReminderBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class ViewHolderLimitedMessageReminder(
    private val binding: AdapterItemLimitedMessageReminderBinding,
    val onShowDatingProfile: () -> Unit,
    val onShowSubscriptionPage: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Read from the root view on each use.
     */
    private val context
        get() = binding.root.context

    fun bind(
        count: Int,
    ) {
        binding.prefixTextView.text = context.getString(R.string.limited_reminder_prefix)

        //expand view
        binding.requirementIntimacyTextView.apply {
            // Adds the underline flag, keeping the other paint flags such as anti-aliasing.
            paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
            // Formatted into the string resource as text.
            val intimacyInt = 20

            text = context.getString(R.string.limited_reminder_expand, intimacyInt.toString())
            // Single-click listener, so rapid repeat taps are handled by that helper.
            setOnSingleClickListener {
                onShowDatingProfile()
            }
        }
        binding.requirementPremiumTextView.apply {
            // Same as above: the underline flag is added to the others.
            paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
            setOnSingleClickListener {
                onShowSubscriptionPage()
            }
        }
    }
}
