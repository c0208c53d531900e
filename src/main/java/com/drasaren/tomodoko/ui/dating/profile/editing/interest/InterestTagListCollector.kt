/*
 * Streams the view model's available tag list into the candidate adapter. Mode 0 makes
 * SubmitListReference cast to InterestToSelectAdapter.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.interest

import kotlinx.coroutines.flow.collectLatest

class InterestTagListCollector(
    private val fragment: InterestSelectingFragment,
    private val adapter: InterestToSelectAdapter
) {
    suspend fun collect() {
        fragment.viewModel.interestTagList.collectLatest(SubmitListReference(adapter, 0))
    }
}
