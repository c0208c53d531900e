/*
 * Turns on the sheet's loading state, then hands each profile from the view model to a
 * FreeHeartSender built from this collector's fields and the given scope.
 */
package com.drasaren.tomodoko.ui.dating.profile

import android.graphics.Point
import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class BottomSheetProfileCollector(
    private val sheet: DatingProfileBottomSheet,
    private val expanded: Boolean,
    private val binding: BottomSheetDatingProfileBinding,
    private val point: Point,
) {
    suspend fun collect(scope: CoroutineScope) {
        sheet.showLoading(true)
        // collectLatest cancels an unfinished send when a newer profile arrives.
        sheet.viewModel.profile.collectLatest(
            FreeHeartSender(sheet, expanded, binding, point, scope)::send
        )
    }
}
