/*
 * Binds the phone row, showing whether the phone is authenticated. Both the status text and its
 * colour come from item.isAuthed, and tapping the status text hands the item to the caller.
 */
package com.drasaren.tomodoko.ui.setting.account.viewholder

import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemAccountOptionGeneralBinding
import com.drasaren.tomodoko.ui.setting.AccountSettingUiModel
import com.drasaren.tomodoko.utility.getColorFromTheme

class AccountPhoneViewHolder(val binding: AdapterItemAccountOptionGeneralBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context by lazy { binding.root.context }

    fun bind(item: AccountSettingUiModel.PhoneAuthItem, onClicked: (AccountSettingUiModel) -> Unit) {
        binding.titleTextView.text = context.getString(R.string.label_phone)
        binding.infoTextView.run {
            // An authed phone uses the theme's colorPrimary attribute, and an unauthed one uses
            // textErrorColor. Both branches set a colour, so a recycled holder does not keep the
            // other state's colour.
            setTextColor(
                if (item.isAuthed) getColorFromTheme(
                    R.attr.colorPrimary
                ) else ContextCompat.getColor(
                    context,
                    R.color.textErrorColor
                )
            )
            setTypeface(null, Typeface.BOLD)
            text = if (item.isAuthed) {
                this.context.getString(R.string.label_authed)
            } else {
                this.context.getString(R.string.label_not_authed)
            }
            // Only the info text gets a click listener in this holder.
            setOnClickListener { onClicked(item) }
        }
    }
}
