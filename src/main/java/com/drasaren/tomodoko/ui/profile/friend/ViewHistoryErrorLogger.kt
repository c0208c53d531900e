/*
 * Stateless error callback that logs the failure code, which may be null, and message.
 */
package com.drasaren.tomodoko.ui.profile.friend

import android.util.Log

internal object ViewHistoryErrorLogger : (Int?, String) -> Unit {
    override fun invoke(code: Int?, message: String) {
        Log.e("FriendProfileListViewModel", "fail to record view history with code $code: $message")
    }
}
