/*
 * Loads a new page list into the adapter, then moves the pager to the last page.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture

import com.drasaren.tomodoko.databinding.FragmentProfilePictureRootBinding

suspend fun UpdatePagesCollector(
    adapter: ProfilePicturePageCollectionAdapter,
    binding: FragmentProfilePictureRootBinding,
    result: List<ProfilePictureEditPage>
) {
    // Read before updatePages so growth shows: 2 pages becoming 3 animates, 3 becoming 2 jumps.
    val previousSize = adapter.getItemCount()
    adapter.updatePages(result)

    // Scroll to the last page, animating only when pages were added
    val shouldAnimate = previousSize < result.size
    // Skipped when the adapter is empty, avoiding setCurrentItem(-1).
    binding.viewPager.let { viewPager ->
        adapter.getItemCount().takeIf { it != 0 }
            ?.let { pageCount -> viewPager.setCurrentItem(pageCount - 1, shouldAnimate) }
    }
}
