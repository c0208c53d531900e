/*
 * Applies view-model results to the create-room fragment in one of two modes. Mode 0 opens a
 * returned room as a popup ChatRoomFragment and dismisses this fragment. Any other mode expects a
 * Boolean and shows or hides loading with it.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import android.os.Bundle
import com.drasaren.tomodoko.data.chat.ChatRoomItem
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.utility.popup

class RoomResultHandler(
    private val mode: Int,
    private val fragment: CreateRoomFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            // open the created room and close this dialog
            0 -> {
                // A null room is ignored, so nothing opens and this fragment stays.
                val room = value as ChatRoomItem?
                if (room != null) {
                    ChatRoomFragment().let { roomFragment ->
                        val fragmentManager = fragment.parentFragmentManager
                        val bundle = Bundle().apply {
                            putParcelable("roomArgs", room.asRoomArgs(fragment.requireContext()))
                        }
                        roomFragment.popup(fragmentManager, bundle)
                        // The room is shown through the parent fragment manager before this
                        // fragment is dismissed.
                        fragment.dismiss()
                    }
                }
            }

            // loading state
            else -> {
                fragment.showLoading(value as Boolean)
            }
        }
    }
}
