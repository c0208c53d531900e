/*
 * Combines a count and a realtime server state into a MessageButtonUiModel. The constructor takes
 * the state first and then the count.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.enums.RealtimeServerState
import com.drasaren.tomodoko.ui.home.MessageButtonUiModel

class MessageButtonUiModelMapper {
    operator fun invoke(
        count: Int,
        state: RealtimeServerState
    ): MessageButtonUiModel {
        return MessageButtonUiModel(state, count)
    }
}
