/*
 * Search text plus the current selection, where null means nothing is picked yet.
 */
package com.drasaren.tomodoko.widget

data class FriendSelectorUiState(
    val query: String = "",
    val selected: Int? = null,
)
