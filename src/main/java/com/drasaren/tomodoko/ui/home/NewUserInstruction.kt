/*
 * Closed set of two singleton instructions, so when-expressions can be exhaustive.
 */
package com.drasaren.tomodoko.ui.home

sealed class NewUserInstruction {
    data object AddFirstFriend : NewUserInstruction()
    data object AddFirstPlace : NewUserInstruction()
}
