/*
 * Hands out sequential notification IDs from a counter kept in the "notificationSharedPrefs" file.
 */
package com.drasaren.tomodoko.utility.sharedprefs

import android.content.Context
import android.content.SharedPreferences

object NotificationSharedPrefs {
  private fun getTheSharedPref(context: Context): SharedPreferences =
    context.getSharedPreferences("notificationSharedPrefs", Context.MODE_PRIVATE)

  private const val KEY_NOTIFICATION_ID = "notificationId"

  /**
   * Returns the stored ID and saves the next one, so the first call gives 0; e.g. stored 5 returns
   * 5 and stores 6, while Int.MAX_VALUE is returned and the counter wraps to 0 instead of
   * overflowing.
   */
  fun getBffNotificationId(context: Context): Int {
    val currentId = getTheSharedPref(context).getInt(KEY_NOTIFICATION_ID, 0)
    val newId = if (currentId != Int.MAX_VALUE) currentId + 1 else 0
    getTheSharedPref(context).edit().putInt(KEY_NOTIFICATION_ID, newId).apply()
    return currentId
  }
}
