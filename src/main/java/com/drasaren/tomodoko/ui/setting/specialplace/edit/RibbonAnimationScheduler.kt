/*
 * Waits 300 ms, then plays the ribbon animation on the main dispatcher. This lets callers on any
 * dispatcher schedule it.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentPlaceSetupSuccessBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun FragmentPlaceSetupSuccessBinding.scheduleRibbonAnimation() {
    delay(300)

    // View animation has to start on the main thread.
    withContext(Dispatchers.Main) {
        playRibbonAnimation()
    }
}
