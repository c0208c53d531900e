/*
 * Maps each Boolean to the unlockOptions container's visibility: true shows it, and false sets
 * GONE so it takes no layout space.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentViewHistoryBinding

class UnlockOptionsVisibilityUpdater(private val binding: FragmentViewHistoryBinding) :
    suspend (Boolean) -> Unit {
    override suspend fun invoke(shouldShow: Boolean) {
        binding.unlockOptions.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }
}
