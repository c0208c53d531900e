/*
 * Renders a system message row as one line of text chosen by the message's contents type.
 * MessageReceived helpers format room creation and property changes, and member changes are built
 * here from JSON member entries. Removed messages show blank text, and unknown types show a
 * generic unsupported notice.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import com.google.gson.Gson
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.RoomMember
import com.drasaren.tomodoko.databinding.AdapterItemMessageSystemBinding

class ViewHolderSystemMessage(private val binding: AdapterItemMessageSystemBinding) : BaseMessageViewHolder(binding) {
    fun bind(message: MessageReceived) {
        binding.descriptionTextView.text = when (message.contents.type) {
            "message-removed" -> {
                // Do not handle "message-removed" type messages
                ""
            }
            "room-created" -> {
                message.toRoomCreatedMessageString(context)
            }
            "room-members-updated" -> {
                // Each entry is a JSON string parsed into a RoomMember for its name; a malformed
                // entry makes Gson throw, and bind does not catch it.
                val addMembers = message.contents.addMembers?.map {
                    val json = Gson().fromJson(it, RoomMember::class.java)
                    json.props.name
                }
                val removeMembers = message.contents.removeMembers?.map {
                    val json = Gson().fromJson(it, RoomMember::class.java)
                    json.props.name
                }
                when {
                    // Additions take priority: when one update both adds and removes members, only
                    // the added names are shown.
                    !addMembers.isNullOrEmpty() -> {
                        // At most five names are listed. For example, 7 added members show the
                        // first five names, and the count argument is size - 5, which gives "2".
                        val preView = addMembers.take(5).joinToString(", ")
                        if (addMembers.size > 5) {
                            context.getString(R.string.message_room_members_added_more, message.from.props?.name, preView, (addMembers.size - 5).toString())
                        } else {
                            context.getString(R.string.message_room_members_added, message.from.props?.name, preView)
                        }
                    }

                    !removeMembers.isNullOrEmpty() -> {
                        // Removed names are all listed with no cap, unlike added names.
                        String.format(
                            context.getString(R.string.message_room_members_removed), removeMembers.joinToString(", ")
                        )
                    }

                    else -> ""
                }
            }
            "room-props-updated" -> {
                message.toPropsUpdatedMessageString(context)
            }
            else -> {
                // Any other type gets the generic unsupported text rather than blank text.
                context.getString(R.string.message_unsupported)
            }
        }
    }

    private fun handlePropsUpdatedMessage(binding: AdapterItemMessageSystemBinding, message: MessageReceived) {
    }
}
