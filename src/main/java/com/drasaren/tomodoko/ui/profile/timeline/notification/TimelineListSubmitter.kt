/*
 * Suspending callback that passes each list of TimelineUiModel items, unchanged, to the
 * TimelineAdapter's submitList.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel

import com.drasaren.tomodoko.ui.profile.adapter.TimelineAdapter

internal class TimelineListSubmitter(private val adapter: TimelineAdapter) :
    suspend (List<TimelineUiModel>) -> Unit {
    override suspend fun invoke(items: List<TimelineUiModel>) {
        adapter.submitList(items)
    }
}
