/*
 * Failure callback that logs one fixed debug line and ignores the code and message.
 */
package com.drasaren.tomodoko.ui.block

import android.util.Log

object UpdateBlockListFailureLogger : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        Log.d("BlockListViewModel", "fail to update block list")
    }
}
