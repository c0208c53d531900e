/*
 * Applies one message button UI model to the chat button's state.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding

suspend fun MessageButtonStateCollector(
    binding: FragmentHomeBinding,
    it: MessageButtonUiModel,
) {
    binding.btnChat.setButtonState(it)
}
