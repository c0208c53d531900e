/*
 * Collects the self-profile setting tutorial flow and passes each emission to a tutorial collector
 * bound to this sheet, its binding and the given scope.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding
import com.drasaren.tomodoko.ui.dating.tutorial.DatingSelfProfileTutorial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SettingTutorialObserver(
    private val binding: BottomSheetDatingProfileBinding,
    private val sheet: DatingProfileBottomSheet
) {
    suspend fun observe(scope: CoroutineScope) {
        // A single collector instance is built once and serves all emissions. collectLatest
        // cancels any handler still running when a newer emission arrives.
        DatingSelfProfileTutorial.startSettingTutorialFlow.collectLatest(
            DatingProfileTutorialCollector(
                sheet,
                binding,
                scope
            )::collect
        )
    }
}
