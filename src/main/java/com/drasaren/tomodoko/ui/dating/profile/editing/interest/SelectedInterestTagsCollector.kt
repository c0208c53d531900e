/*
 * Streams the selected tags into the selected-tags adapter. Mode 1 makes SubmitListReference cast
 * to InterestSelectedAdapter, so the two must match.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.interest

import kotlinx.coroutines.flow.collectLatest

class SelectedInterestTagsCollector(
    private val fragment: InterestSelectingFragment,
    private val adapter: InterestSelectedAdapter
) {
    suspend fun collect() {
        fragment.viewModel.selectedInterestTags.collectLatest(SubmitListReference(adapter, 1))
    }
}
