/*
 * Sets the Java class name that holds the dating room mode constant.
 */
@file:JvmName("ChatRoomItemKt")

package com.drasaren.tomodoko.data.chat

const val ROOM_MODE_DATING = "explore"
