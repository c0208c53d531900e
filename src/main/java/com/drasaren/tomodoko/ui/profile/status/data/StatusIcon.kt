/*
 * Holds one status choice: type key, label and icon resources, duration options and optional
 * content.
 */
package com.drasaren.tomodoko.ui.profile.status.data

import androidx.annotation.Keep

@Keep
data class StatusIcon(
    val type: String,
    val descriptionResource: Int,
    val iconResource: Int,
    val duration: List<String>,
    val content: String? = null
)
