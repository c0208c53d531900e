package com.drasaren.tomodoko.ui.subscription.upgrade

// Suspending reference to the Pair constructor, combining the offer map with the offer id.
private object OfferPairReference {
    /**
     * Being suspend lets it be passed where a suspending function is expected.
     */
    suspend operator fun invoke(map: Map<*, *>, offerId: String) = Pair(map, offerId)
}
