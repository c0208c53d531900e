package com.drasaren.tomodoko.ui.home

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.profile.adapter.TimelineAdapter
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel

/**
 * 更新 social feed 的 timeline 列表；若含無資料項目，將底部選單設為收合。
 * */
internal fun HomeFragment.TimelineListCollector(binding: FragmentHomeBinding, adapter: TimelineAdapter): suspend (List<TimelineUiModel>) -> Unit = { timelineList: List<TimelineUiModel> ->
    val containsNoDataItem = timelineList.contains(TimelineUiModel.SocialFeedNoData)
    binding.bottomSheetSocialFeed.isNoDataItem(containsNoDataItem)
    if (containsNoDataItem && shouldShowSocialFeedBottomSheet?.value == true) {
        // Only a list holding the no-data item collapses a sheet that shows. Other lists, or a hidden
        // sheet, leave the sheet state as it was, and the list is submitted in all cases.
        binding.bottomSheetSocialFeed.setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
    }
    adapter.submitList(timelineList)
}
