/*
 * Collects each status list response from a request flow and pushes its effects into the view
 * model's shared state.
 */
package com.drasaren.tomodoko.ui.ghostmode

import com.drasaren.tomodoko.data.user.ghostmode.LocationAccuracyStatusList
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal class GhostModeStatusCollector(private val viewModel: GhostModeViewModel) : FlowCollector<Response<LocationAccuracyStatusList>> {
    /**
     * Emit 要做三件事，
     * 一是清空目前的選取，
     * 二是通知 UI 顯示更新結果，
     * 三是更新到 statusListFlow 讓 UI 更新
     */
    override suspend fun emit(value: Response<LocationAccuracyStatusList>) {
        // The selection is cleared first, so it is already empty when the new list reaches
        // observers of _statusListFlow.
        viewModel.selected.emit(emptySet())
        viewModel._updateResult.postValue(true)
        viewModel._statusListFlow.emit(value.body()!!.relations_list)
    }
}
