/*
 * Bundles a StatusData payload with its StatusHeaders; neither part may be null.
 */
package com.drasaren.tomodoko.data.user.status

import androidx.annotation.Keep

@Keep
data class StatusContents(
    val data: StatusData, val headers: StatusHeaders
)
