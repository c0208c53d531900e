/*
 * Pairs a status icon with whether it is currently selected.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.drasaren.tomodoko.ui.profile.status.data.StatusIcon

data class StatusIconSelectorUiModel(
    val statusIcon: StatusIcon, val isSelected: Boolean
)
