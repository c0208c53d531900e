/*
 * Returns the uid from the first non-explore room that has pmUserProps, or null if there is none.
 */
package dralavex

import com.drasaren.tomodoko.data.chat.RoomPreviewItem

object DmUidExtractor : (List<RoomPreviewItem>?) -> Int? {
    override fun invoke(rooms: List<RoomPreviewItem>?): Int? = rooms
        ?.filterNot { it.pmProps?.mode == "explore" }
        ?.firstNotNullOfOrNull { it.pmUserProps }
        ?.uid
}
