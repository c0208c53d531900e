/*
 * Turns a failed place API call into log output and a user-facing error flag. The branch is chosen
 * by the operation code fixed at construction. The request classes pass handleError as their
 * failure callback, so this code must match the one they give their response collector.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import android.util.Log
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

class PlaceApiErrorHandler(
    private val viewModel: SpecialPlacesViewModel,
    private val operation: Int
) {

    // operation: 0 = delete all night places, 1 = load place settings,
    // 2 = load special places, anything else = update place settings.
    // A 429 response is not reported as a place API error.
    fun handleError(code: Int?, errorMessage: String) {

        when (operation) {
            // Only the delete branch reports to Crashlytics, and it posts the error even for a
            // 429. It also hides the loading indicator that the delete request shows.
            0 -> {
                Log.d("SpecialLandmarkEditViewModel", "deleteAllNightPlace failed $errorMessage")
                logToCrashlytics("code: $code")
                logToCrashlytics("error body: $errorMessage")
                val e = Throwable("DELETE_ALL_NIGHT_PLACE_ERROR")
                recordExceptionToCrashlytics(e)
                viewModel._placeApiError.postValue(true)

                viewModel.showLoading(false)
            }

            1 -> {
                Log.d("SpecialLandmarkEditViewModel", "getPlaceSettings failed $errorMessage")
                // A null code is not 429, so a failure without an HTTP status still raises the
                // error flag.
                if (code != 429) {
                    viewModel._placeApiError.postValue(true)
                }
            }

            2 -> {
                Log.e("SpecialLandmarkEditViewModel", "fail to getSpecialPlaces: $code, $errorMessage")
                if (code != 429) {
                    viewModel._placeApiError.postValue(true)
                }
            }

            else -> {
                Log.d("SpecialLandmarkEditViewModel", "updatePlaceSettings failed $errorMessage")
                if (code != 429) {
                    viewModel._placeApiError.postValue(true)
                }
            }
        }
    }
}
