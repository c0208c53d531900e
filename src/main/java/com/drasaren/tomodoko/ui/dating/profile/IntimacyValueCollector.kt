/*
 * Passes each intimacyValue from the sheet's view model to an InstagramShareCoroutine built from
 * the peek height, the binding and both scopes.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class IntimacyValueCollector(
    private val sheet: DatingProfileBottomSheet,
    private val defaultPeekHeight: Float,
    private val binding: BottomSheetDatingProfileBinding,
    private val lifecycleScope: CoroutineScope
) {
    /**
     * With collectLatest, handling of an older value is cancelled once a newer value arrives.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Listen to the intimacy value changes in ViewModel
        sheet.viewModel.intimacyValue.collectLatest(InstagramShareCoroutine(defaultPeekHeight, sheet, binding, scope, this.lifecycleScope, null))
    }
}
