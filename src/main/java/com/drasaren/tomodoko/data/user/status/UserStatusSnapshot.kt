/*
 * Pairs StatusContents with a Long ts; @Keep stops shrinking from renaming either.
 */
package com.drasaren.tomodoko.data.user.status

import androidx.annotation.Keep

@Keep
data class UserStatusSnapshot(
    val contents: StatusContents,
    val ts: Long
)
