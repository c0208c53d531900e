package com.drasaren.tomodoko.ui.chat.sticker

import android.view.View

import com.drasaren.tomodoko.databinding.FragmentStickerPageBinding

/** Submits the frequently used stickers and shows the header only when none are stickers. */
class FrequentlyUsedStickersCollector(
    private val binding: FragmentStickerPageBinding,
    private val fragment: BaseStickerPageFragment,
) {
    /**
     * Header visibility is derived from the same list just submitted.
     */
    fun collect(originList: List<StickerItemUiModel>) {
        fragment.stickerListAdapter.submitList(originList)
        // An empty list also shows the header, since none() is true when nothing matches.
        binding.frequentlyUsedStickers.visibility =
            if (originList.none { it is StickerItemUiModel.StickerItem }) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }
}
