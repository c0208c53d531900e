/*
 * Gift selection callback that accepts a gift and does nothing.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.data.Gift

/**
 * Stateless Ignorer
 */
internal object GiftSelectionIgnorer : Function1<Gift, Unit> {
	override fun invoke(gift: Gift) = Unit
}
