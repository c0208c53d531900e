package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditPageCollectionBinding
import app.dispatch.TaskRunnable
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SpecialPlaceEditPageCollectionFragment.collectPages(
    binding: FragmentSpecialPlaceEditPageCollectionBinding,
    adapter: SpecialPlaceEditPageCollectionAdapter
) {
    viewModel.pages.collectLatest {
        // Page updates are posted to the view pager's queue, not applied during collection, so
        // they run after work already queued on that view.
        binding.viewPager.post(TaskRunnable(26, adapter, it, binding))
    }
}
