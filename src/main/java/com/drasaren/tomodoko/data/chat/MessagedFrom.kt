/*
 * Pairs a nullable string user id with optional MessageUserProp details.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class MessagedFrom(val userId: String?, val props: MessageUserProp?)
