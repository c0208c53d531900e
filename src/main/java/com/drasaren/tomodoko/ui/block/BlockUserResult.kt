/*
 * Data holder pairing a user id with an optional code, null by default.
 */
package com.drasaren.tomodoko.ui.block

import androidx.annotation.Keep

@Keep
data class BlockUserResult(
    val uid: Int,
    val code: Int? = null
)
