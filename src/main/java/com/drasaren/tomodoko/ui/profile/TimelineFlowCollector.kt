/*
 * Submits every list that timelineFlow emits for the given profile to the timeline adapter, and
 * the caller stays suspended while it collects.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.ui.profile.adapter.TimelineAdapter
import kotlinx.coroutines.flow.collectLatest

suspend fun TimelineFlowCollector(sheet: ProfileBottomSheet, profile: ShortProfile, adapter: TimelineAdapter) {
    val timelineFlow = sheet.timelineViewModel.timelineFlow(profile)
    timelineFlow.collectLatest {
        adapter.submitList(it)
    }
}
