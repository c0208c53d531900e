/*
 * Lets DiffUtil match privacy rows by type and treat a row as changed only when its switch state
 * differs.
 */
package com.drasaren.tomodoko.ui.setting.privacy

import androidx.recyclerview.widget.DiffUtil

class PrivacySettingsDiffCallback : DiffUtil.ItemCallback<PrivacySettingsUiModel>() {
    override fun areItemsTheSame(
        oldItem: PrivacySettingsUiModel,
        newItem: PrivacySettingsUiModel
    ) = oldItem.type == newItem.type

    /**
     * Type is compared again, so items with different types never count as equal in content.
     */
    override fun areContentsTheSame(
        oldItem: PrivacySettingsUiModel,
        newItem: PrivacySettingsUiModel
    ) = oldItem.type == newItem.type && oldItem.isSwitchOn == newItem.isSwitchOn
}
