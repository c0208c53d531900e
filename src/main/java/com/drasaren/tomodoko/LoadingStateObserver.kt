/*
 * Collects the ad view model's loading flow and shows or hides the activity's loading indicator
 * under the AD tag; the call suspends for as long as collection runs.
 */
package com.drasaren.tomodoko

import kotlinx.coroutines.flow.collectLatest

class LoadingStateObserver(private val activity: MainActivity) {
    suspend fun observe() {
        activity.adViewModel.isShowLoadingJoint
            .collectLatest {
                activity.showLoading(it, "AD")
            }
    }
}
