/*
 * Wraps a single string value whose property name @Keep keeps.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class UnlimitedChatsUnlockedMethod(
    val unlimited_chats_unlocked_method: String,
)
