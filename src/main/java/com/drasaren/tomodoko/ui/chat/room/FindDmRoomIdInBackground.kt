/*
 * Runs the direct-message room lookup on the IO dispatcher, suspending the caller until the result
 * is posted.
 */
package com.drasaren.tomodoko.ui.chat.room

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatRoomViewModel.findDmRoomIdInBackground(targetParticipantId: Int) =
    withContext(Dispatchers.IO) { findDmRoomId(targetParticipantId) }
