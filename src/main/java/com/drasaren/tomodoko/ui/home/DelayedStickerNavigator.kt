/*
 * Waits 100 ms, then moves the chat bottom sheet to the sticker package whose id comes from the
 * festivalStickerPackageId argument.
 */
package com.drasaren.tomodoko.ui.home

import android.os.Bundle
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.delay

class DelayedStickerNavigator(
    private val binding: FragmentHomeBinding,
    private val args: Bundle
) {
    suspend fun navigate() {
        delay(100L)
        binding.bottomSheetChat.navigateToPackage(args.getInt("festivalStickerPackageId"))
    }
}
