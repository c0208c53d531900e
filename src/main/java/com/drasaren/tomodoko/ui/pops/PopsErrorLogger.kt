/*
 * Logs request failures under the PopsViewModel tag; kind 0 reports a pops info failure with its
 * code and message, and any other kind reports a ranking summary failure with only the code.
 */
package com.drasaren.tomodoko.ui.pops

import android.util.Log

class PopsErrorLogger(
    private val kind: Int,
) : (Int?, String) -> Unit {
    override fun invoke(code: Int?, message: String) {
        when (kind) {
            0 -> {
                Log.e("PopsViewModel", "fail to update pops info with code $code: $message")
            }

            else -> {
                Log.e("PopsViewModel", "fail to update pops ranking summary with code: $code")
            }
        }
    }
}
