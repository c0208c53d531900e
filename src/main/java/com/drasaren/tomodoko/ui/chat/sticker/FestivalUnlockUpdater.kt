package com.drasaren.tomodoko.ui.chat.sticker

import android.content.Intent

/** Refreshes the unlock state when the festival package shown on this page is unlocked. */
class FestivalUnlockUpdater(
    private val intent: Intent,
    private val fragment: BaseStickerPageFragment,
) {
    fun update() {
        // A missing extra yields -1.
        val packageId = intent.getIntExtra("festivalStickerPackageId", -1)
        val stickerPackageId = fragment.stickerPackageId
        // A null page package id never matches, so the unlock rebinding is skipped.
        if (stickerPackageId != null && packageId == stickerPackageId) {
            fragment.binding?.let { binding ->
                fragment.run {
                    binding.bindUnlock(stickerListAdapter)
                }
            }
        }
        // Runs whether or not the ids match.
        fragment.stickerListAdapter.notifyDataSetChanged()
    }
}
