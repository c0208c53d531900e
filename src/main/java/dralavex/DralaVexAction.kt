/*
 * Carries out the festival sticker prompt's unlock step. Type 0 unlocks straight away. Any other
 * type first goes through a rewarded video whose callback is a new type-0 action, so both paths
 * end in the same unlock code.
 */
package dralavex

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import coil.disk.b
import com.drasaren.tomodoko.data.repo.ChatRepository
import com.drasaren.tomodoko.databinding.BottomSheetFestivalStickersPromptBinding
import com.drasaren.tomodoko.ui.chat.sticker.festival.FestivalStickersPromptBottomSheet
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.observeOnce
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DralaVexAction(
    private val sheet: FestivalStickersPromptBottomSheet,
    private val binding: BottomSheetFestivalStickersPromptBinding,
    private val type: Int,
) : () -> Unit {
    override fun invoke() {
        when (type) {
            // Unlocks the stickers and observes the chat room list once
            0 -> sheet.lifecycleScope.launch(Dispatchers.Main) {
                // INVISIBLE hides the button but keeps its layout space while the unlock runs.
                binding.btnUnlock.visibility = View.INVISIBLE
                ChatStickerUtils.unlockFestivalStickersWithRV(binding.root.context, sheet.packageId)
                // DmUidExtractor turns each room list into an optional uid, which observeOnce
                // hands to b(sheet, 21) with the sheet's view lifecycle as owner.
                ChatRepository.getInstance(binding.root.context).chatRoomList.map(DmUidExtractor)
                    .observeOnce(sheet.viewLifecycleOwner, b(sheet, 21))
            }
            // Shows a rewarded video, then runs the unlock action
            else -> sheet.adViewModel.showGeneralRewardedVideoWithTimeout(
                10000L,
                true,
                DralaVexAction(sheet, binding, 0),
            )
        }
    }
}
