/*
 * Binds an account information row. The title is picked from the info type, the info text shows
 * the item's content, and a tap anywhere on the row passes the item to the caller's callback.
 */
package com.drasaren.tomodoko.ui.setting.account.viewholder

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemAccountOptionGeneralBinding
import com.drasaren.tomodoko.ui.setting.AccountSettingUiModel
import com.drasaren.tomodoko.ui.setting.SettingViewModel

class AccountInfoViewHolder(val binding: AdapterItemAccountOptionGeneralBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context by lazy { binding.root.context }

    fun bind(item: AccountSettingUiModel.GeneralInfoItem, onClicked: (AccountSettingUiModel) -> Unit) {
        // This when must cover every AccountInfoType, so each new type needs its own label string
        // here.
        binding.titleTextView.text = when (item.type) {
            SettingViewModel.AccountInfoType.NAME -> context.getString(R.string.label_name)
            SettingViewModel.AccountInfoType.HANDLE -> context.getString(R.string.label_handle)
            SettingViewModel.AccountInfoType.EMAIL -> context.getString(R.string.label_email)
            SettingViewModel.AccountInfoType.BLOCKED_LIST -> context.getString(R.string.settings_label_blocked_list)
        }
        binding.infoTextView.run {
            text = item.content
            // Only HANDLE rows get the right-arrow end drawable. Passing null for the other types
            // also clears an arrow left on a holder that was recycled from a HANDLE row.
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                if (item.type == SettingViewModel.AccountInfoType.HANDLE) ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_arrow_right
                ) else null,
                null
            )
        }
        binding.root.setOnClickListener {
            onClicked(item)
        }
    }
}
