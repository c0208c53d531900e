/*
 * Collects the view model's own friend rows and, for each non-null list, sets the title from the
 * list size and passes the rows to the adapter. collectLatest cancels an unfinished update when a
 * newer list arrives. Collecting a StateFlow never ends on its own, so this call suspends until
 * its scope is cancelled.
 */
package com.drasaren.tomodoko.ui.profile.friend

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetFriendListInProfileBinding
import com.drasaren.tomodoko.ui.profile.adapter.FriendListInProfileAdapter
import kotlinx.coroutines.flow.collectLatest

suspend fun collectSelfFriendList(context: FriendListInProfileBottomSheet, binding: BottomSheetFriendListInProfileBinding, adapter: FriendListInProfileAdapter) {
    context.viewModel.selfFriendListFlow.collectLatest { friends ->
        if (friends == null) return@collectLatest
        binding.titleTextView.text =
            context.getString(R.string.friend_count, friends.size.toString())
        adapter.submitList(friends)
    }
}
