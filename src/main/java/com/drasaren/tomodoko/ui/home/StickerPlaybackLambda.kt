/*
 * Plays a one-shot sticker animation from a screen point to the focused agent's location on the
 * map. That location is projected to screen pixels with the map's current projection.
 */
package com.drasaren.tomodoko.ui.home

import android.graphics.Point
import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.chat.sticker.SendingStickerAnimationManager
import com.drasaren.tomodoko.ui.chat.sticker.StickerItemUiModel

class StickerPlaybackLambda(
    val binding: FragmentHomeBinding,
    val fragment: HomeFragment,
    val map: GoogleMap,
    val stickerAnimationManager: SendingStickerAnimationManager
) : (StickerItemUiModel.StickerItem, IntArray, Int) -> Unit {
    override fun invoke(item: StickerItemUiModel.StickerItem, position: IntArray, intValue: Int) {
        // A sticker that is not available is dropped without any animation.
        if (!item.isAvailable(binding.root.context)) return
        // With no focused agent or no position, nothing plays.
        val endPosition = fragment.viewModel.focusedAgent.value?.position?.let { map.projection.toScreenLocation(it) } ?: return
        // The start point takes the first two array entries as x and y.
        stickerAnimationManager.playOneShotSticker(item, Point(position[0], position[1]), endPosition, intValue)
    }
}
