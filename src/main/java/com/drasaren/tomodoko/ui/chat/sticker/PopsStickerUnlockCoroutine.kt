/*
 * Suspends for 200 ms, then unlocks the Pops sticker package for stickerId through
 * ChatStickerUtils and asks the fragment to move to a sibling page for that package.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import com.drasaren.tomodoko.databinding.FragmentStickerPageBinding
import com.drasaren.tomodoko.utility.ChatStickerUtils
import kotlinx.coroutines.delay

internal class PopsStickerUnlockCoroutine(
    private val binding: FragmentStickerPageBinding,
    private val stickerId: Int,
    private val fragment: BaseStickerPageFragment,
) {
    suspend fun invoke() {
        delay(200)
        ChatStickerUtils.unlockPopsStickersWithRV(binding.root.context, stickerId)
        fragment.navigateToSiblingPage(binding, stickerId)
    }
}
