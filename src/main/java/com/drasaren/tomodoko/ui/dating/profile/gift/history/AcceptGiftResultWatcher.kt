package com.drasaren.tomodoko.ui.dating.profile.gift.history

import android.os.Bundle
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.flow.collectLatest

/**
 * Observes the view model's accept-gift result and pops up [AcceptGiftResultFragment] on the
 * sheet's child fragment manager whenever a result is emitted. A null emission is ignored so the
 * popup is only shown when there is a real result.
 */
internal suspend fun ReceiveGiftHistoryBottomSheet.watchAcceptGiftResult() {
    viewModel.acceptGiftResult.collectLatest { result ->
        if (result == null) return@collectLatest
        // A new fragment is built for every non-null result, so each emission opens its own popup.
        val popup = AcceptGiftResultFragment()
        popup.popup(childFragmentManager, Bundle().apply {
            putParcelable("keySendGift_result", result)
        })
    }
}
