/*
 * Keeps the root pager's adapter in step with the view model's page list; collectLatest cancels an
 * unfinished update when a newer list arrives.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture

import com.drasaren.tomodoko.databinding.FragmentProfilePictureRootBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun CollectPagesCoroutine(
    fragment: ProfilePictureRootFragment,
    adapter: ProfilePicturePageCollectionAdapter,
    binding: FragmentProfilePictureRootBinding
) {
    fragment
        .viewModel
        .pages
        .collectLatest {
            UpdatePagesCollector(adapter, binding, it)
        }
}
