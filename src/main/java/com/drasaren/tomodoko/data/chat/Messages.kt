/*
 * Wraps a list of MessageReceived items under one messages field.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class Messages(val messages: List<MessageReceived>)
