/*
 * Builds a deferred action that opens the block confirmation dialog for a BlockUser action, using
 * the app name string when the user has none.
 */
package com.drasaren.tomodoko.ui.chat.room

import com.drasaren.tomodoko.R

internal fun ChatRoomFragment.BlockUserAction(it: RoomAction): () -> Unit {
    return {
        showBlockCheckDialog(
            (it as RoomAction.BlockUser).prop.name ?: getString(R.string.tomodoko),
            it.prop.uid
        )
    }
}
