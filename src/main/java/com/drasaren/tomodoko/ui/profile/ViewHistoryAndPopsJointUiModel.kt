/*
 * Groups a view-history summary, nullable pops and friend counts, and a red-dot flag into one UI
 * state.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistorySummary

data class ViewHistoryAndPopsJointUiModel(
    val viewHistorySummary: ViewHistorySummary,
    val popsCount: Int?,
    val friendCount: Int?,
    val showViewHistoryRedDot: Boolean,
)
