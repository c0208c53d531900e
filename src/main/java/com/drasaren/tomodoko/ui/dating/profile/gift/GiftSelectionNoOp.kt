/*
 * Gift selection callback that discards the gift it receives.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.data.Gift

internal object GiftSelectionNoOp : Function1<Gift, Unit> {
	override fun invoke(gift: Gift) = Unit
}
