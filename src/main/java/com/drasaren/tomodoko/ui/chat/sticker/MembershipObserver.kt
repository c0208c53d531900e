/*
 * Feeds each membership value from the ad view model to one subscribe-link updater, which is
 * reused for every emission.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import com.drasaren.tomodoko.databinding.FragmentStickerPageBinding

import kotlinx.coroutines.flow.collectLatest

/** Collects the membership state to update the subscribe link. */
class MembershipObserver(
    private val binding: FragmentStickerPageBinding,
    private val fragment: BaseStickerPageFragment,
) {
    suspend fun observe() {
        val updater = MembershipSubscribeUpdater(binding, fragment)
        // Suspends until the flow completes or the calling coroutine is cancelled.
        fragment.adViewModel.membership.collectLatest { updater.update(it) }
    }
}
