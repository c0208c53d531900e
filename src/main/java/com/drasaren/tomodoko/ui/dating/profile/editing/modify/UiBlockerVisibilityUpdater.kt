/*
 * Shows the uiBlocker view for true and sets it to GONE, which also removes it from layout, for
 * false; ShouldBlockUisObserver uses it as its collector.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentDatingProfileModifyBinding

internal class UiBlockerVisibilityUpdater(
    private val binding: FragmentDatingProfileModifyBinding
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(shouldBlock: Boolean) {
        binding.uiBlocker.visibility = if (shouldBlock) View.VISIBLE else View.GONE
    }
}
