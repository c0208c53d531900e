/*
 * Logs a failed notification fetch at error level, with its possibly null code and its message.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.util.Log

object NotificationFailureLogger : Function2<Int?, String, Unit> {
  override fun invoke(p1: Int?, message: String) {
    Log.e("SpecialPlaceEditViewModel", "fail to getNotification: $p1, $message")
  }
}
