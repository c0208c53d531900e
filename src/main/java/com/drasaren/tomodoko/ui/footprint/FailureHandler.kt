/*
 * Records a failed request on the view model by posting a failure value to the matching result,
 * using postValue instead of the direct assignment that ResponseCollector uses on success.
 */
package com.drasaren.tomodoko.ui.footprint

import android.util.Log

// Failure callbacks of the delete-place, rank-list and selected-places requests;
// `kind` selects which result is posted as failed.
internal class FailureHandler(
    private val kind: Int,
    private val viewModel: FootprintViewModel,
) : (Int?, String) -> Unit {
    override fun invoke(code: Int?, errorMessage: String) {
        when (kind) {
            0 -> {
                viewModel._isDeletePlaceSuccessful.postValue(false)
                Log.d("FootprintViewModel", "deletePlace failed $errorMessage")
            }
            1 -> {
                Log.d("FootprintViewModel", "getRankList failed $errorMessage")
                // The HTTP code goes into the pair's second half where success stores 200, so a
                // null list paired with a non-200 code marks failure.
                viewModel._rankList.postValue(null to code)
            }
            else -> {
                Log.d("FootprintViewModel", "getSelectedPlaces failed $errorMessage")
                viewModel._selectedPlace.postValue(null to false)
            }
        }
    }
}
