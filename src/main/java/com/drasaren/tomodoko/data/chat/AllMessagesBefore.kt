/*
 * Carries a single non-null string, forMe, whose name @Keep preserves.
 */
package com.drasaren.tomodoko.data.chat

import androidx.annotation.Keep

@Keep
data class AllMessagesBefore(
    val forMe: String
)
