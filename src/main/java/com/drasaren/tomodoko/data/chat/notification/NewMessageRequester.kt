/*
 * Holds uid, name and picture_url, and @Keep keeps these names through code shrinking.
 */
package com.drasaren.tomodoko.data.chat.notification

import androidx.annotation.Keep

@Keep
data class NewMessageRequester(
    val uid: Int,
    val name: String?,
    val picture_url: String?
)
