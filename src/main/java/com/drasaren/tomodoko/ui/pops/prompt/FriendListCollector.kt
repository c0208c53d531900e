/*
 * Feeds each friend list from the view model into the selector adapter; a newer list cancels
 * unfinished handling of an older one.
 */
package com.drasaren.tomodoko.ui.pops.prompt

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PopsPromptBottomSheet.collectFriendList(adapter: ComebackInviteeSelectorAdapter) {
    viewModel.friendListFlow.collectLatest {
        adapter.submitList(it)
    }
}
