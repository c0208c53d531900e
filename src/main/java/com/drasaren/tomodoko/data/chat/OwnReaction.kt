/*
 * Holds an optional reaction value, which is null when not supplied.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class OwnReaction(val value: String? = null)
