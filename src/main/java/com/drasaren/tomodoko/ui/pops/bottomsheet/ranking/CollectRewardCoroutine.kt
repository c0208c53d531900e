/*
 * Claims a leaderboard reward through the view model's requestFow wrapper and publishes the
 * outcome to _collectRewardResult: 200 on success, or the server's error code on failure. The
 * loading indicator is turned on by the request and turned off in onCompletion, so it is cleared
 * whether the flow completes, fails or is cancelled.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import android.util.Log
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.utility.PopsUtils
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import kotlinx.coroutines.flow.onCompletion

internal suspend fun collectRewardCoroutine(
    viewModel: PopsRankingPageViewModel,
    request: UserApiService.CollectPopsRewardBody
) {
    viewModel.requestFow(
        showLoading = true,
        request = { viewModel.popsRepository.collectPopsLeaderboardReward(request) },
        onError = { code: Int, message: String ->
            viewModel._collectRewardResult.postValue(code)
            if (code == 40302) {
                PopsUtils.onRewardCollected(viewModel.appContext, request)
            } else {
                logToCrashlytics("request body: $request")
                logToCrashlytics("error code: $code")
                recordExceptionToCrashlytics(Throwable("FAIL_TO_CLAIM_LEADERBOARD_REWARD"))
            }
            Log.e(
                "PopsRankingPageViewModel",
                "fail to collect pops leaderboard reward with code $code: $message"
            )
        }
    )
        .onCompletion {
            viewModel.showLoading(false)
        }
        .collect {
            Log.i(
                "PopsRankingPageViewModel",
                "collect pops leaderboard reward successfully!"
            )
            PopsUtils.onRewardCollected(viewModel.appContext, request)
            viewModel._collectRewardResult.postValue(200)
        }
}
