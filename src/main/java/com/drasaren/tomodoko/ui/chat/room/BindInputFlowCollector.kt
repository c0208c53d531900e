/*
 * Sets up the chat room's action button from the given room action. A null action hides the
 * button. Otherwise each action kind gets its own icon and single-click handler. Locate and block
 * use listeners built by the fragment. Close posts a runnable that hides the keyboard and
 * dismisses the room. Group setting opens a bottom sheet built from the room's data.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.os.Bundle
import androidx.core.view.isVisible
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import com.drasaren.tomodoko.ui.chat.setting.GroupSettingBottomSheet
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener

fun bindRoomAction(
    roomAction: RoomAction?,
    binding: FragmentChatRoomBinding,
    fragment: ChatRoomFragment
) {
    binding.btnAction.apply {
        // Visibility is set before the branch, so a null action hides the button, but the else
        // branch leaves the previous icon and listener attached.
        isVisible = roomAction != null
        when (roomAction) {
            is RoomAction.LocateUser -> {
                setImageResource(R.drawable.ic_bottombar_location)
                setOnSingleClickListener(fragment.LocateUserAction(binding, roomAction))
            }

            is RoomAction.BlockUser -> {
                setImageResource(R.drawable.ic_chat_user_blocked)
                setOnSingleClickListener(fragment.BlockUserAction(roomAction))
            }

            is RoomAction.Close -> {
                setImageResource(R.drawable.ic_close_20dp)
                setOnSingleClickListener {
                    // Posting puts the dismissal on the message field's queue, so it runs after
                    // this click handler returns instead of inside it.
                    binding.messageEditText.post(
                        ViewDismissRunnable(
                            binding.messageEditText,
                            fragment,
                            0
                        )
                    )
                }
            }

            is RoomAction.GroupSetting -> {
                setImageResource(R.drawable.ic_chat_members_list)
                setOnSingleClickListener {
                    GroupSettingBottomSheet().apply {
                        val args = Bundle()
                        // The room is turned into args with the root view's context and stored
                        // under the "roomArgs" key before the sheet is shown.
                        args.putParcelable(
                            "roomArgs",
                            roomAction.room.asRoomArgs(binding.root.context)
                        )
                        popup(
                            fragment.childFragmentManager,
                            args
                        )
                    }
                }
            }

            else -> {}
        }
    }
}
