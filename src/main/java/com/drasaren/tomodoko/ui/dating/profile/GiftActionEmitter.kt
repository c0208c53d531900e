/*
 * Pushes a gift result's total intimacy value, then its gift showcase, into the view model's two
 * flows, in that order.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.ui.dating.profile.gift.GiftActionResult

class GiftActionEmitter(private val viewModel: DatingProfileViewModel, private val result: GiftActionResult) {
    suspend fun emitIntimacyAndShowcase() {
        viewModel._intimacyValue.emit(result.totalIntimacyValue)
        viewModel._giftShowcase.emit(result.friendGiftShowcase)
    }
}
