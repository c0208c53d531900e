/*
 * Turns the view model's landmark LiveData into a flow and applies each value through one
 * SpecialPlaceUpdater created once for the whole collection.
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * 將 [TimelineLocationTagViewModel.specialLandmarkList] 轉成 Flow 後監聽，每個值交給
 * [SpecialPlaceUpdater.invoke]。使用 [collectLatest]：新值到來時取消上一個仍在執行的更新，
 * 再以新值重跑。
 */
internal class SpecialLandmarkCollector(private val viewModel: TimelineLocationTagViewModel) {
    suspend fun collect() {
        // This flow never completes on its own, so collect only ends when the calling coroutine is
        // cancelled.
        viewModel.specialLandmarkList
            .asFlow()
            .collectLatest(SpecialPlaceUpdater(viewModel)::invoke)
    }
}
