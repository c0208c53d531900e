/*
 * Holds two nullable sizes together as one UI state.
 */
package com.drasaren.tomodoko.ui.profile

data class YourWorldUiModel(
    val uncheckLocationSize: Int?,
    val visitedCountrySize: Int?,
)
