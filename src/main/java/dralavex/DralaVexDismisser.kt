package dralavex

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.ui.chat.sticker.festival.FestivalStickersPromptBottomSheet
import kotlinx.coroutines.delay

class DralaVexDismisser(
    private val sheet: FestivalStickersPromptBottomSheet,
) {
    suspend fun run() {
        // Up to three attempts, waiting while the fragment manager has saved its state
        var count = 1
        while (count < 4 && sheet.parentFragmentManager.isStateSaved) {
            delay(500L)
            count++
        }
        // If the state is still saved after three 500 ms waits (1.5 s in all),
        // the sheet then stays open and no result is sent.
        if (!sheet.parentFragmentManager.isStateSaved) {
            sheet.setFragmentResult("requestPromptPageUpdate", bundleOf())
            sheet.dismiss()
        }
    }
}
