/*
 * Logs failed coin-amount requests at error level with the status code, which prints as "null"
 * when absent.
 */
package com.drasaren.tomodoko.ui.bffcoin

import android.util.Log

object CoinsFailureLogger : Function2<Int?, String, Unit> {
    override fun invoke(code: Int?, message: String) {
        Log.e("BffCoinPurchaseViewModel", "fail to get coins amount with code $code")
    }
}
