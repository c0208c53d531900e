/*
 * A callback that makes the tapped gift the view model's current gift by setting the flow's value
 * directly, with no coroutine.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.data.Gift

class GiftSelectionHandler(private val viewModel: SendGiftViewModel) : (Gift) -> Unit {
    override fun invoke(gift: Gift) {
        viewModel._currentGift.value = gift
    }
}
