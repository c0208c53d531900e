/*
 * Binds the profile buttons for each profile the view model asks to open. Null profiles are
 * ignored, and collectLatest cancels an unfinished block when a newer value arrives.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeFragment.profileToOpenCollector(binding: FragmentHomeBinding) {
    viewModel.profileToOpen.collectLatest { (profile, isShowChangeSelfStatus) ->
        profile?.let { bindProfileButtons(it to isShowChangeSelfStatus, binding, this@profileToOpenCollector) }
    }
}
