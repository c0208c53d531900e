/*
 * Writes a fixed debug line after a rewarded-progress update; the passed response is never read.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import android.util.Log
import retrofit2.Response

suspend fun PopsRankingPageViewModel.LogRewardedProgressCoroutine(it: Response<*>) {
    Log.d(
        "PopsRankingPageViewModel",
        "update pops rewarded progress successfully!"
    )
}
