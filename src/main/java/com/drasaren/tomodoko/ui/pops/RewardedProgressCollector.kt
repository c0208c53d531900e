/*
 * Handles one successful rewarded-progress response: it logs it and, only when notify is set,
 * posts the response body to the rewarded event, even if that body is null.
 */
package com.drasaren.tomodoko.ui.pops

import android.util.Log
import com.drasaren.tomodoko.data.user.pops.PopsRewardedProgress
import retrofit2.Response

class RewardedProgressCollector(
    private val viewModel: PopsViewModel,
    private val notify: Boolean
) {
    operator fun invoke(response: Response<PopsRewardedProgress>): Unit {
        Log.d("PopsViewModel", "update pops rewarded progress successfully!")
        if (notify) viewModel._onRewardedEvent.postValue(response.body())
    }
}
