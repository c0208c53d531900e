/*
 * Holds one privacy row: its setting type and switch state.
 */
package com.drasaren.tomodoko.ui.setting.privacy

import androidx.annotation.Keep

@Keep
data class PrivacySettingsUiModel(val type: PrivacySetting, val isSwitchOn: Boolean)
