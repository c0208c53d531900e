/*
 * Holds the search query and a set of Ints, both empty by default, and the set keeps each Int only
 * once.
 */
package com.drasaren.tomodoko.ui.chat.createroom

data class CreateRoomUiState(
    val query: String = "",
    val selected : Set<Int> = emptySet()
)
