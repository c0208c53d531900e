/*
 * Sets the Java class name for the two chat unlock method strings.
 */
@file:JvmName("CreateRoomResponseKt")

package com.drasaren.tomodoko.data.chat

const val CHAT_UNLOCK_METHOD_INTIMACY = "intimacy_value"
const val CHAT_UNLOCK_METHOD_PREMIUM = "premium"
