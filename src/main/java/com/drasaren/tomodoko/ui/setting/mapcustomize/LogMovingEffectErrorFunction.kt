/*
 * Error callback for moving-effect updates that logs the nullable code (printed as null when
 * absent) together with the message.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import android.util.Log

object LogMovingEffectErrorFunction : (Int?, String) -> Unit {
    override operator fun invoke(p1: Int?, message: String) {
        Log.e("MapCustomizationViewModel", "fail to set moving effect with code $p1: $message")
    }
}
