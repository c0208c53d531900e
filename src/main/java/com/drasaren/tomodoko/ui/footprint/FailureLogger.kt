/*
 * Only logs failures and changes no view-model state.
 */
package com.drasaren.tomodoko.ui.footprint

import android.util.Log

// Failure callbacks that only log; `kind` selects the request being reported.
internal class FailureLogger(
    private val kind: Int,
) : (Int?, String) -> Unit {
    override fun invoke(code: Int?, errorMessage: String) {
        when (kind) {
            0 -> Log.d("FootprintViewModel", "getALLUserLocations failed $errorMessage")
            1 -> Log.d("FootprintViewModel", "fail to getSpecialPlaces: $code, $errorMessage")
            2 -> Log.d("FootprintViewModel", "getUserPlaces failed $errorMessage")
            3 -> Log.d("FootprintViewModel", "get user stays failed $errorMessage")
            else ->
                if (code == 930) {
                    // Code 930 is logged at info level as ignored. Any other code, null included,
                    // is logged at error level.
                    Log.i("FootprintViewModel", "ignore status update by local rules!")
                } else {
                    Log.e("FootprintViewModel", "failed to update status in foreground with code $code: $errorMessage")
                }
        }
    }

    /**
     * Holds one shared instance per request. Each instance's kind picks its log branch.
     */
    companion object {
        val allLocationsFailure: (Int?, String) -> Unit = FailureLogger(0)

        val specialPlacesFailure: (Int?, String) -> Unit = FailureLogger(1)

        val userPlacesFailure: (Int?, String) -> Unit = FailureLogger(2)

        val userStaysFailure: (Int?, String) -> Unit = FailureLogger(3)

        /**
         * Kind 4 has no branch of its own. It reaches the else branch, as any kind above 3 would.
         */
        val statusUpdateFailure: (Int?, String) -> Unit = FailureLogger(4)
    }
}
