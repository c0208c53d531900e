/*
 * Forwards every friend list from the flow to the selector adapter; collectLatest cancels
 * unfinished handling of an older list once a newer one arrives.
 */
package com.drasaren.tomodoko.ui.chat.setting

import com.drasaren.tomodoko.ui.chat.createroom.MemberSelectorAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun MemberListCollector(
    it: Flow<List<Box.Friend>>, adapter: MemberSelectorAdapter,
) {
    it.collectLatest { friends ->
        adapter.submitList(friends)
    }
}
