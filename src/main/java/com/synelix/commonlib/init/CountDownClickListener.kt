/*
 * Click listener for a dialog button that forwards the click, with the dialog name, info, activity
 * and shared timer reference, to SetIsNeedCountDownTimer; mode 1 goes to the negative handler, 0
 * to neutral, and any other value to positive.
 */
package com.synelix.commonlib.init

import android.app.Activity
import android.view.View
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class CountDownClickListener(val manager: ACPSManager, val name: String, val info: JSONObject, val activity: Activity, val timerRef: Ref.ObjectRef<*>, val mode: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            1 -> SetIsNeedCountDownTimer.onNegativeClick(manager, name, info, activity, timerRef, v)
            0 -> SetIsNeedCountDownTimer.onNeutralClick(manager, name, info, activity, timerRef, v)
            else -> SetIsNeedCountDownTimer.onPositiveClick(manager, name, info, activity, timerRef, v)
        }
    }
}
