/*
 * Locks the profile-modify screen, then after a one-second pause posts a runnable built by d_2 to
 * the save button's message queue. The caller supplies the view-lifecycle scope, which is passed
 * on to that runnable.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import androidx.camera.core.processing.d_2
import com.drasaren.tomodoko.databinding.FragmentDatingProfileModifyBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class BlockUisAndSaveAction(
    private val fragment: DatingProfileModifyFragment,
    private val binding: FragmentDatingProfileModifyBinding
) {
    suspend operator fun invoke(viewLifecycleScope: CoroutineScope) {
        // The state callback is cleared and back presses become a no-op before the UI block is
        // raised.
        fragment.onStateChanged = null
        fragment.onBackPressed = EmptyUnitCallback
        fragment.viewModel.blockAllUIs.invoke(true)

        // delay is cancellable, so if the calling coroutine is cancelled during this second,
        // nothing is posted.
        delay(1000L)

        binding.btnSave.post(
            d_2(
                20,
                binding.btnSave,
                binding,
                fragment,
                viewLifecycleScope
            )
        )
    }
}
