/*
 * Type name strings, reachable from Java as static fields of the MessageContentKt class.
 */
@file:JvmName("MessageContentKt")

package com.drasaren.tomodoko.data.chat

const val PLAIN_TEXT = "plain_text"

const val STICKER = "sticker"

const val STATIC_STICKER = "static_sticker"

const val MEDIA = "media"

const val WHATS_UP = "whats_up"

const val TYPING = "typing"
