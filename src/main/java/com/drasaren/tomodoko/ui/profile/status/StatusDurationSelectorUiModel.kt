/*
 * One duration row: the hour count as text and whether it is picked.
 */
package com.drasaren.tomodoko.ui.profile.status

data class StatusDurationSelectorUiModel(
    val duration: String,
    val isSelected: Boolean,
)
