/*
 * Keeps the friend-list sheet in step with the view model. Each emitted (list, count) pair sets
 * the title with the count, showing a null count as 0, and then hands the list to the adapter.
 */
package com.drasaren.tomodoko.ui.profile.friend

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetFriendListInProfileBinding
import com.drasaren.tomodoko.ui.profile.adapter.FriendListInProfileAdapter
import kotlinx.coroutines.flow.collectLatest

internal class FriendRelationCollector(
    private val binding: BottomSheetFriendListInProfileBinding,
    private val adapter: FriendListInProfileAdapter,
    private val sheet: FriendListInProfileBottomSheet,
) {
    suspend fun collect() {
        val flow = sheet.viewModel.friendRelationListFlow
        // The call suspends for as long as the flow keeps emitting, and it stops when the calling
        // coroutine is cancelled.
        flow.collectLatest { (list, count) ->
            binding.titleTextView.text = sheet.getString(R.string.friend_list_friend_title, (count ?: 0).toString())
            adapter.submitList(list)
        }
    }

}
