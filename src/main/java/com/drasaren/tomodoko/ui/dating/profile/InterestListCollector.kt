/*
 * Feeds each interest list from the view model to the tags holder adapter, which takes a list of
 * lists.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.ui.dating.profile.tag.ProfileTagsHolderAdapter
import kotlinx.coroutines.flow.collectLatest

class InterestListCollector(
    private val sheet: DatingProfileBottomSheet,
    private val adapter: ProfileTagsHolderAdapter,
) {
    suspend fun collect() {
        sheet.viewModel.interestList.collectLatest {
            // Wrapping makes the whole interest list a single adapter entry.
            adapter.submitList(listOf(it))
        }
    }
}
