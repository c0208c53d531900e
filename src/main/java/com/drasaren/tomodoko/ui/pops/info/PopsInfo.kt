/*
 * Holds one title and its detail text for an info list row.
 */
package com.drasaren.tomodoko.ui.pops.info

data class PopsInfo(
    val title: String,
    val content: String
)
