/*
 * Binds one account action row, either advanced setting or logout, into the shared general option
 * layout. It labels the row by action type and sends title taps to the caller's callback.
 */
package com.drasaren.tomodoko.ui.setting.account.viewholder

import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemAccountOptionGeneralBinding
import com.drasaren.tomodoko.ui.setting.AccountSettingUiModel
import com.drasaren.tomodoko.ui.setting.SettingViewModel

class AccountActionViewHolder(private val binding: AdapterItemAccountOptionGeneralBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context: Context
        get() = binding.root.context

    fun bind(item: AccountSettingUiModel.ActionItem, onClicked: (AccountSettingUiModel) -> Unit) = binding.run {
        titleTextView.apply {
            // The when is an expression, so it must cover every AccountActionType, and a new
            // constant will not compile until it gets a label here.
            text = when (item.type) {
                SettingViewModel.AccountActionType.ADVANCED_SETTING -> context.getString(R.string.settings_label_advanced_setting)
                SettingViewModel.AccountActionType.LOGOUT -> context.getString(R.string.label_logout)
            }
            setOnClickListener { onClicked(item) }
        }
        // Action rows leave the shared layout's info text unused.
        infoTextView.isVisible = false
    }
}
