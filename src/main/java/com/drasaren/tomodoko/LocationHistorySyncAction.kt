/*
 * Clears busy state: cases 0 and 1 hide the loading indicator, and other cases record the sync and
 * post false to _isLocationHistorySyncing.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.utility.SharedPrefUtils

fun LocationHistorySyncAction(viewModel: MainActivityViewModel, caseId: Int) {
    when (caseId) {
        0, 1 -> viewModel.showLoading(isShowLoading = false)
        else -> {
            SharedPrefUtils.onLocationHistorySync()
            viewModel._isLocationHistorySyncing.postValue(false)
        }
    }
}
