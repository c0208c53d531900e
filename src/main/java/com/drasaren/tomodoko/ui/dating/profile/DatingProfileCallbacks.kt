package com.drasaren.tomodoko.ui.dating.profile

import android.content.DialogInterface
import android.util.Log
import android.view.KeyEvent

// Key events are accepted and otherwise ignored.
internal fun ignoreKeyEvent(keyCode: Int, event: KeyEvent) {
}

internal object DatingProfileCallbacks {
    /** While a tutorial shows, the sheet's dialog takes every key (back included) and ignores it. */
    val tutorialKeyListener = DialogInterface.OnKeyListener { _, keyCode, event -> ignoreKeyEvent(keyCode, event); true }
}

/**
 * All helpers log under the DatingProfileViewModel tag; a null code is printed as "null".
 */
internal fun logCoinsAmountFailure(code: Int?, message: String) {
    Log.e("DatingProfileViewModel", "fail to get coins amount with code $code")
}

internal fun logRecordViewHistoryFailure(code: Int?, message: String) {
    Log.w("DatingProfileViewModel", "fail to record view history (Dating Profile) with code $code: $message")
}

internal fun logFailure(code: Int?, message: String) {
    Log.e("DatingProfileViewModel", "fail to update view history with code $code: $message")
}
