/*
 * Forwards each member list from the flow to the selector adapter; collectLatest drops stale work
 * when newer lists arrive.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun member_list_collector(
    members: Flow<List<CreateRoomMemberUiModel>>,
    adapter: MemberSelectorAdapter
) {
    members.collectLatest { items -> adapter.submitList(items) }
}
