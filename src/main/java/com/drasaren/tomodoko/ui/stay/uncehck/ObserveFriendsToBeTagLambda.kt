/*
 * Feeds the view model's tag-candidate list into the adapter; collectLatest drops unfinished work
 * when a newer list arrives, and run suspends while collecting.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.ui.stay.uncehck.adapter.SelectFriendToTagAdapter
import kotlinx.coroutines.flow.collectLatest

class ObserveFriendsToBeTagLambda(
    private val fragment: SelectFriendToTagFragment,
    private val adapter: SelectFriendToTagAdapter,
) {

    suspend fun run(){
        fragment.viewModel.friendsToBeTag.collectLatest {
            adapter.submitList(it)
        }
    }
}
