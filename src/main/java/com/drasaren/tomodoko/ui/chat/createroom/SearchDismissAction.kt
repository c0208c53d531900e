/*
 * Hides the keyboard and clears focus from the search field, then waits before dismissing the
 * fragment. It suspends, so it must run inside a coroutine.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import com.drasaren.tomodoko.databinding.FragmentCreateRoomBinding
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import kotlinx.coroutines.delay

suspend fun search_dismiss_action(
    binding: FragmentCreateRoomBinding,
    fragment: CreateRoomFragment
) {
    val searchEditText = binding.searchEditText
    searchEditText.hideSoftKeyboard()
    searchEditText.clearFocus()
    // Give the soft keyboard time to close before dismissing
    delay(300)

    fragment.dismiss()
}
