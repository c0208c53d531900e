package com.drasaren.tomodoko.ui.chat.setting

import kotlinx.coroutines.CoroutineScope

/**
 * Emits [id] into the room id flow of [viewModel].
 */
class RoomIdEmitter(
    val viewModel: GroupSettingViewModel,
    val id: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The receiver scope goes unused; only the emit runs in the launched coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.roomId.emit(id)
    }
}
