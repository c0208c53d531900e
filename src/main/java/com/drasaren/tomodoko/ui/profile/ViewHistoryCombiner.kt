/*
 * Builds the joint view-history and pops UI model. It triggers a summary refresh when view history
 * is enabled but the count is still null.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistorySummary

class ViewHistoryCombiner(
    private val viewModel: ProfileViewModel,
) {

    operator fun invoke(
        profile: AgentProfile?,
        count: Int?,
        popsCount: Int?,
        sharedMap: Map<*, *>?,
        showPopsSection: Boolean,
    ): ViewHistoryAndPopsJointUiModel {
        // A missing profile counts as enabled, so a null profile with a null count also triggers
        // the refresh.
        val isViewHistoryEnabled = profile?.isViewHistoryEnabled ?: true
        if (isViewHistoryEnabled && count == null) {
            viewModel.updateViewHistorySummary()
        }
        return ViewHistoryAndPopsJointUiModel(
            ViewHistorySummary(isViewHistoryEnabled, count),
            popsCount,
            sharedMap?.size,
            showPopsSection,
        )
    }
}
