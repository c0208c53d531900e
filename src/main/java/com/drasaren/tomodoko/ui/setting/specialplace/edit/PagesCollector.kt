/*
 * Keeps the page pager in step with the view model's page list, moving to the last page after each
 * update.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditPageCollectionBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SpecialPlaceEditPageCollectionFragment.collectPages(
    binding: FragmentSpecialPlaceEditPageCollectionBinding,
    adapter: SpecialPlaceEditPageCollectionAdapter
) {
    viewModel.pages.collectLatest {
        binding.viewPager.post {
            // The count from before the update decides animation: going from 2 to 3 pages scrolls
            // smoothly to index 2, while shrinking from 3 to 2 jumps to index 1 without animation.
            val itemCount = adapter.itemCount
            adapter.updatePages(it)
            // Animate only when pages were added; an empty adapter leaves the pager alone.
            if (adapter.itemCount != 0) {
                binding.viewPager.setCurrentItem(adapter.itemCount - 1, itemCount < it.size)
            }
        }
    }
}
