/*
 * Failure callback for gift history requests: logs the failed call with its code and message, then
 * asks the view model to show the error dialog.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import android.util.Log

internal class GiftErrorHandler(
    private val kind: Int,
    private val model: GiftHistoryViewModel
) : (Any?, Any?) -> Unit {

    override operator fun invoke(p1: Any?, p2: Any?) = logFailure(p1 as Int?, p2 as String)

    private fun logFailure(code: Int?, errorMessage: String) {
        when (kind) {
            0 -> Log.d("GiftHistoryViewModel", "acceptGift fail with code: $code, $errorMessage")
            1 -> Log.d("GiftHistoryViewModel", "getReceivedGiftHistory fail with code: $code, $errorMessage")
            else -> Log.d("GiftHistoryViewModel", "getSendGiftHistory fail with code: $code, $errorMessage")
        }
        // postValue lets this run off the main thread.
        model._showErrorDialog.postValue(true)
    }
}
