/*
 * Gives each emitted gift list to the adapter, passing null through unchanged.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

class GiftListSubmitter(private val adapter: GeneralGiftAdapter) {
    fun submit(list: List<SendGiftUiModel.GiftDetail>?) {
        adapter.submitList(list)
    }
}
