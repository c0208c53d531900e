/*
 * Writes a fixed debug line after a successful info update; the response is never read.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import android.util.Log
import retrofit2.Response

suspend fun PopsRankingPageViewModel.LogPopsInfoSuccessCoroutine(it: Response<*>) {
    Log.d("PopsRankingPageViewModel", "update pops info successfully")
}
