/*
 * Shows a loading state and registers a one-shot observer on the profile result. It then waits for
 * the first non-null intimacy value, hides the loading state, stores the value in the bundle and
 * pops up the gift sheet with that bundle. Cancelling the passed scope ends the collection, so the
 * popup appears at most once per scope.
 */
package com.drasaren.tomodoko.ui.dating.profile

import android.os.Bundle
import coil.disk.b
import com.drasaren.tomodoko.ui.dating.profile.gift.SendGiftBottomSheet
import com.drasaren.tomodoko.utility.observeOnce
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest

class ProfileLoadCollector(
    private val sheet: DatingProfileBottomSheet,
    private val bundle: Bundle,
    private val giftSheet: SendGiftBottomSheet
) {
    suspend fun load(scope: CoroutineScope) {
        sheet.showLoading(true)
        sheet.viewModel.getProfileResult.observeOnce(
            sheet.viewLifecycleOwner,
            b(scope, 28)
        )
        sheet.viewModel.intimacyValue.collectLatest {
            // Null emissions are skipped, so loading stays visible until a real value arrives.
            val intimacyValue = it ?: return@collectLatest
            sheet.showLoading(false)
            // The value is written before the popup so the gift sheet receives it in its
            // arguments.
            bundle.putFloat("keyIntimacyValue", intimacyValue)
            giftSheet.popup(
                sheet.childFragmentManager,
                bundle
            )
            // The gift sheet is shown once; stop collecting afterwards.
            scope.cancel()
        }
    }
}
