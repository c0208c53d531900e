package com.drasaren.tomodoko.ui.profile.timeline.tag

import android.util.Log

/**
 * requestFow 的 `errorLog` 參數實作：失敗時印 "fail to getSpecialPlaces: $code, $errorMessage"。
 */
internal object SpecialPlacesErrorLogger : (Int?, String) -> Unit {
    override fun invoke(statusCode: Int?, errorMessage: String) {
        // A null statusCode is printed as "null" in the message.
        Log.d("TimelineLocationTagViewModel", "fail to getSpecialPlaces: $statusCode, $errorMessage")
    }
}
