/*
 * Logs a failed coins-amount request with its status code, ignoring the message text.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import android.util.Log

object CoinsAmountErrorHandler : (Int?, String) -> Unit {
    override fun invoke(statusCode: Int?, message: String) {
        Log.e("SendGiftViewModel", "fail to get coins amount with code $statusCode")
    }

}
