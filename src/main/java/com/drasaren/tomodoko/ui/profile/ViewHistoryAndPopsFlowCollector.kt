/*
 * Wraps each value from viewHistoryAndPopsJointFlow in a one-item list for its adapter, and the
 * caller stays suspended while it collects.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.ui.profile.adapter.ViewHistoryAndPopsAdapter
import kotlinx.coroutines.flow.collectLatest

suspend fun ViewHistoryAndPopsFlowCollector(sheet: ProfileBottomSheet, adapter: ViewHistoryAndPopsAdapter) {
    sheet.viewModel.viewHistoryAndPopsJointFlow.collectLatest {
        adapter.submitList(listOf(it))
    }
}
