package com.drasaren.tomodoko.ui.chat

import android.graphics.Typeface
import androidx.core.view.isInvisible
import com.google.gson.Gson
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.RoomMember
import com.drasaren.tomodoko.data.chat.RoomPreviewItem

/**
 * Fills a room row from its latest message. A null message leaves the row's text, time, badge and
 * title style unchanged.
 */
internal class RoomPreviewMessageUpdater(
    private val message: MessageReceived?,
    private val viewHolder: RoomPreviewListAdapter.ViewHolder,
    private val adapter: RoomPreviewListAdapter,
    private val item: RoomPreviewItem,
    private val unread: Boolean
) {
    fun update() {
        message?.let {
            viewHolder.binding.latestMessageContentTextView.text = when (it.format) {
                "user", null -> {
                    when {
                        it.isHidden() -> {
                            viewHolder.context.getString(R.string.msg_template_deleted_message)
                        }
                        // A user message must carry sender props, because the non-null assertion
                        // throws otherwise.
                        it.from.props!!.uid == adapter.selfUID -> {
                            val messageBefore =
                                viewHolder.context.getString(R.string.msg_template_you_are_messenger)
                            messageBefore.format(
                                RoomPreviewListAdapter.getMessagePreview(
                                    viewHolder.context,
                                    it.contents
                                )
                            )
                        }
                        else -> {
                            val messageBefore = it.from.props.name
                            // Group rows prefix the sender's name, while one-to-one rows show only
                            // the preview.
                            if (item.isGroupMessage) {
                                "$messageBefore: ${
                                    RoomPreviewListAdapter.getMessagePreview(
                                        viewHolder.context,
                                        it.contents
                                    )
                                }"
                            } else {
                                RoomPreviewListAdapter.getMessagePreview(
                                    viewHolder.context,
                                    it.contents
                                )
                            }
                        }
                    }
                }
                "system" -> {
                    when (it.contents.type) {
                        "room-members-updated" -> {
                            // Each member entry is a JSON string parsed into a RoomMember to read
                            // its display name, with a new Gson per entry.
                            val slicedAddMembers = it.contents.addMembers?.map { member ->
                                Gson().fromJson(
                                    member,
                                    RoomMember::class.java
                                ).props.name
                            }
                            val slicedRemoveMembers = it.contents.removeMembers?.map { member ->
                                Gson().fromJson(
                                    member,
                                    RoomMember::class.java
                                ).props.name
                            }
                            when {
                                // Additions take precedence: when both lists hold names, only the
                                // added members are shown.
                                slicedAddMembers.isNullOrEmpty().not() -> {
                                    // At most five names are joined, so with seven added members
                                    // only the first five appear.
                                    val messageBeforeString = slicedAddMembers!!.take(5)
                                        .joinToString(", ")
                                    when {
                                        slicedAddMembers.count() > 5 -> {
                                            viewHolder.context.getString(
                                                R.string.msg_template_invite_members_multiple,
                                                it.from.props?.name,
                                                messageBeforeString,
                                                (slicedAddMembers.count() - 5).toString()
                                            )
                                        }
                                        else -> {
                                            viewHolder.context.getString(
                                                R.string.msg_template_invite_members,
                                                it.from.props?.name,
                                                messageBeforeString
                                            )
                                        }
                                    }
                                }
                                // Departures list every name, with no five-name cap.
                                slicedRemoveMembers.isNullOrEmpty().not() -> {
                                    String.format(
                                        viewHolder.context.getString(R.string.msg_template_has_left),
                                        slicedRemoveMembers!!.joinToString(", ")
                                    )
                                }
                                else -> {
                                    ""
                                }
                            }
                        }
                        "room-created" -> {
                            it.toRoomCreatedMessageString(viewHolder.context)
                        }
                        "room-props-updated" -> {
                            it.toPropsUpdatedMessageString(viewHolder.context)
                        }
                        "message-removed" -> {
                            viewHolder.context.getString(
                                R.string.msg_template_deleted_message_by_system,
                                it.from.props?.name
                            )
                        }
                        else -> {
                            ""
                        }
                    }
                }
                else -> {
                    // Unrecognised formats show a generic unknown-error string instead of the raw
                    // content.
                    viewHolder.context.getString(R.string.sst_error_unknown)
                }
            }

            // Update latest message time
            viewHolder.binding.latestMessageTimeTextView.text =
                RoomPreviewListAdapter.getLatestMessageDisplayTime(
                    viewHolder.context,
                    it.timestamp
                )

            // Show unread blob if unread
            viewHolder.binding.unreadBadge.isInvisible = !unread

            // The style is set in both cases, so a reused row does not keep a bold title from an
            // earlier item.
            viewHolder.binding.titleTextView.setTypeface(
                null,
                if (unread) Typeface.BOLD else Typeface.NORMAL
            )
        }
    }
}
