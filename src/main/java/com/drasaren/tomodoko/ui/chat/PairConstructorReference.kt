/*
 * Exposes the Pair constructor as a suspend function pairing a string with room previews.
 */
package com.drasaren.tomodoko.ui.chat

import com.drasaren.tomodoko.data.chat.RoomPreviewItem

val PairConstructorReference: suspend (String, List<RoomPreviewItem>) -> Pair<String, List<RoomPreviewItem>> = ::Pair
