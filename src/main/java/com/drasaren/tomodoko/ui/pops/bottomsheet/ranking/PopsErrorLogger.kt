/*
 * Builds error callbacks that each write one Log.e line under the PopsRankingPageViewModel tag.
 * The constructor's kind picks the wording of that line.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import android.util.Log

internal class PopsErrorLogger(private val kind: Int) : (Int?, String) -> Unit {

    /**
     * The shared instances set kind to 0 through 3, and only kind 1 includes the server message.
     */
    companion object {
        @JvmStatic
        val overviewLogger = PopsErrorLogger(0)

        @JvmStatic
        val updateInfoLogger = PopsErrorLogger(1)

        @JvmStatic
        val rankingSummaryLogger = PopsErrorLogger(2)

        @JvmStatic
        val rewardedProgressLogger = PopsErrorLogger(3)
    }

    /**
     * Because the class implements the function type, an instance can be passed directly as an
     * (Int?, String) -> Unit callback, as prizeOverviewLoader does.
     */
    override fun invoke(code: Int?, message: String) {
        logFailure(code, message)
    }

    private fun logFailure(code: Int?, message: String) {
        // Kind 3 and any value other than 0, 1 or 2 fall through to the rewarded-progress message.
        when (kind) {
            0 -> Log.e(
                "PopsRankingPageViewModel",
                "fail to get prize overview with code $code"
            )

            1 -> Log.e(
                "PopsRankingPageViewModel",
                "fail to update pops info with code $code: $message"
            )

            2 -> Log.e(
                "PopsRankingPageViewModel",
                "fail to update pops ranking summary with code: $code"
            )

            else -> Log.e(
                "PopsRankingPageViewModel",
                "fail to update pops rewarded progress with code $code"
            )
        }
    }
}
