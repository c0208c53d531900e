/*
 * Pushes each setting-option list from the view model's flow into the adapter and forces a full
 * redraw; bind suspends while collecting.
 */
package com.drasaren.tomodoko.ui.setting

import kotlinx.coroutines.flow.collectLatest

class BindStateCollector(
    private val sheet: SettingBottomSheet,
    private val adapter: SettingOptionListAdapter,
) {
    suspend fun bind() {
        sheet.viewModel.settingOptionFlow.collectLatest { options ->
            adapter.submitList(options)
            adapter.notifyDataSetChanged()
        }
    }
}
