/*
 * Collects the room list flow; collectLatest cancels an unfinished copy-and-submit when a newer
 * list arrives.
 */
package com.drasaren.tomodoko.ui.chat

import kotlinx.coroutines.flow.collectLatest

class CollectRoomListLambda(
    private val sheet: RoomListBottomSheet,
    private val adapter: RoomPreviewListAdapter,
) {
    suspend operator fun invoke() {
        sheet.viewModel.roomListFlow.collectLatest(PrepareRoomPreviewsLambda(adapter)::invoke)
    }
}
