/*
 * Maps an action id to a reminder sheet step: open battery saver settings, open Wi-Fi settings, or
 * ask for physical activity permission.
 */
package com.drasaren.tomodoko.ui.permissions

import android.content.Intent
import android.provider.Settings

import androidx.fragment.app.Fragment

import com.safedk.android.utils.Logger

internal class ReminderSheetAction(
  private val sheet: DeviceSettingReminderBottomSheet,
  private val actionId: Int,
) : () -> Unit {
  override fun invoke() {
    // Any other id only dismisses the sheet.
    when (actionId) {
      ACTION_BATTERY_SETTING -> {
        startActivityWithLog(sheet, Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS))
        // The sheet is dismissed only after the settings screen has been started.
        sheet.dismiss()
      }
      ACTION_WIFI_SETTING -> {
        startActivityWithLog(sheet, Intent(Settings.ACTION_WIFI_SETTINGS))
        sheet.dismiss()
      }
      // Unlike the settings branches, this branch leaves the sheet open.
      ACTION_ASK_PHYSICAL -> sheet.askForPhysicalActivityPermission()
      else -> sheet.dismiss()
    }
  }

  companion object {
    private const val ACTION_BATTERY_SETTING = 0
    private const val ACTION_WIFI_SETTING = 1
    private const val ACTION_ASK_PHYSICAL = 2

    // Logs the call, then starts the activity unless the intent is null.
    @JvmStatic
    fun startActivityWithLog(fragment: Fragment, intent: Intent?) {
      Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
      // A null intent returns after logging, so the log line appears even when nothing is started.
      if (intent == null) {
        return
      }
      fragment.startActivity(intent)
    }
  }
}
