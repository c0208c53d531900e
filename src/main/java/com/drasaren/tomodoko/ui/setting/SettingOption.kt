/*
 * Pairs a setting item type with an optional string payload, kept intact through code shrinking.
 */
package com.drasaren.tomodoko.ui.setting

import androidx.annotation.Keep
import settings.SettingItem

@Keep
data class SettingOption(
    val type: SettingItem.Type,
    val data: String? = null,
)
