/*
 * Shows MainActivity's loading window whenever its view model's loadingSources is non-empty.
 */
package com.drasaren.tomodoko

import kotlinx.coroutines.flow.collectLatest

suspend fun collectLoadingSources(activity: MainActivity) {
    activity.viewModel.loadingSources.collectLatest {
        activity.showLoadingWindow(it.isNotEmpty())
    }
}
