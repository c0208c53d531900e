/*
 * Shared string keys and message tags for the chat room screen; the JvmName annotation fixes the
 * generated class name, so Java code reaches these constants as ChatRoomFragmentKt fields.
 */
@file:JvmName("ChatRoomFragmentKt")

package com.drasaren.tomodoko.ui.chat.room

const val KEY_FOCUS_AGENT_UID = "keyFocusAgentUid"
const val KEY_IS_FROM_CHATROOM = "isFromChatroom"
const val KEY_IS_FROM_DATING_PROFILE = "isFromDatingProfile"
const val KEY_PREFILLED_TEXT = "prefilledText"
const val KEY_ROOM_ARGS = "roomArgs"
const val MESSAGE_FORMAT_SYSTEM = "system"
const val MESSAGE_FORMAT_USER = "user"
const val OWN_REACTION_DELETE_FOR_ME = "system:removeForMe"
const val REQUEST_KEY_CHAT_ROOM = "requestKeyChatRoom"
const val SYSTEM_MESSAGE_TYPE_MEMBER_UPDATED = "room-members-updated"
const val SYSTEM_MESSAGE_TYPE_MESSAGE_CURSOR_UPDATED = "message-cursor-updated"
const val SYSTEM_MESSAGE_TYPE_MESSAGE_REMOVED = "message-removed"
const val SYSTEM_MESSAGE_TYPE_ROOM_CREATED = "room-created"
const val SYSTEM_MESSAGE_TYPE_ROOM_PROPS_UPDATED = "room-props-updated"
