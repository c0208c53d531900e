/*
 * Click handler bound to one gift that passes the gift to the adapter's selection only when its
 * detail is in purchase mode.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.data.Gift

internal class PurchaseGiftClickAction(
	private val detail: SendGiftUiModel.GiftDetail,
	private val adapter: GeneralGiftAdapter,
	private val gift: Gift
) : Function0<Unit> {
	override fun invoke() {
		if (detail.mode == GiftListMode.PURCHASE) {
			adapter.onGiftSelected(gift)
		}
	}
}
