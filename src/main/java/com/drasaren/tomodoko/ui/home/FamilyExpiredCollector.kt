package com.drasaren.tomodoko.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FamilyExpiredCollector(
    private val `this$0`: HomeFragment
) {
    suspend fun collect(scope: CoroutineScope) {
        // collectLatest abandons an unfinished popup handler when a newer value arrives.
        `this$0`.viewModel.familyExpiredPopups.collectLatest { `this$0`.familyPlanExpiredPopupCollector(scope, it) }
    }
}
