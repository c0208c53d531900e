/*
 * Keeps one-way "already shown" booleans for several reminders and one instruction in a private
 * SharedPreferences file. Each on...Shown method sets its flag to true. The matching shouldShow
 * method combines that flag with a live device check. As a result, a reminder is offered only
 * while its condition holds and until it has been marked shown. Flags go back to false only
 * through clear, and writes use apply(), so they persist asynchronously.
 */
package com.drasaren.tomodoko.utility.sharedprefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.drasaren.tomodoko.physicalactivity.ActivityRecognitionUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.isNotificationChannelEnabled
import com.drasaren.tomodoko.utility.isNotificationEnabled

object BehaviorFlags {
    /**
     * This single key backs both the power-mode reminder and the battery-optimization reminder.
     */
    private const val KEY_HAS_SHOWN_POWER_MODE_REMINDER = "hasShownPowerModeReminder"
    private const val KEY_HAS_SHOWN_WIFI_REMINDER = "hasShownWifiReminder"
    private const val KEY_HAS_SHOWN_NOTIFICATION_REMINDER = "hasShownNotificationReminder"
    private const val KEY_HAS_SHOWN_PHYSICAL_ACTIVITY_REMINDER = "hasShownPhysicalActivityReminder"

    private const val KEY_HAS_SHOWN_PLACE_NOTIFICATION_INSTRUCTION = "hasShownPlaceNotificationInstruction"

    /**
     * Uses a file name separate from the app-start cache, so clearing one leaves the other
     * untouched.
     */
    private fun getTheSharedPref(context: Context): SharedPreferences {
        return context.getSharedPreferences("behaviorFlags", Context.MODE_PRIVATE)
    }

    @SuppressLint("CommitPrefEdits")
    fun clear(context: Context) {
        val sp = getTheSharedPref(context)
        sp.edit().clear().apply()
    }

    /**
     * The key is not per channel, so marking it once suppresses the reminder for every channel.
     */
    fun onNotificationReminderShown(context: Context) {
        getTheSharedPref(context).edit().putBoolean(KEY_HAS_SHOWN_NOTIFICATION_REMINDER, true).apply()
    }

    fun onPhysicalActivityReminderShown(context: Context) {
        getTheSharedPref(context).edit().putBoolean(KEY_HAS_SHOWN_PHYSICAL_ACTIVITY_REMINDER, true).apply()
    }

    @SuppressLint("CommitPrefEdits")
    fun onPlaceNotificationInstructionShown(context: Context) {
        getTheSharedPref(context).edit().putBoolean(KEY_HAS_SHOWN_PLACE_NOTIFICATION_INSTRUCTION, true).apply()
    }

    fun onPowerModeReminderShown(context: Context) {
        getTheSharedPref(context).edit().putBoolean(KEY_HAS_SHOWN_POWER_MODE_REMINDER, true).apply()
    }

    fun onWifiReminderShown(context: Context) {
        getTheSharedPref(context).edit().putBoolean(KEY_HAS_SHOWN_WIFI_REMINDER, true).apply()
    }

    /**
     * Reads the power-mode flag, so calling onPowerModeReminderShown also hides this reminder.
     */
    fun shouldShowBatteryOptimizationReminder(context: Context): Boolean {
        val isBatteryOptimizationOn = Utils.isBatteryOptimizationOn(context)
        val dismissed = getTheSharedPref(context).getBoolean(KEY_HAS_SHOWN_POWER_MODE_REMINDER, false)
        return isBatteryOptimizationOn && !dismissed
    }

    /**
     * For example, with notifications enabled but the given channel disabled, this returns true
     * until onNotificationReminderShown is called.
     */
    fun shouldShowNotificationPermissionReminder(context: Context, channel: String): Boolean {
        val hasShownNotificationReminder = getTheSharedPref(context).getBoolean(KEY_HAS_SHOWN_NOTIFICATION_REMINDER, false)

        val shouldShowNotificationReminder =
                !context.isNotificationEnabled() || !context.isNotificationChannelEnabled(channel)
        return shouldShowNotificationReminder && !hasShownNotificationReminder
    }

    fun shouldShowPhysicalActivityPermissionReminder(context: Context): Boolean {
        val hasShownPhysicalActivityReminder = getTheSharedPref(context).getBoolean(KEY_HAS_SHOWN_PHYSICAL_ACTIVITY_REMINDER, false)
        // True only while the activity-recognition permission is missing and the reminder has not
        // been marked shown.
        return !ActivityRecognitionUtils.isPermissionGranted(context) && !hasShownPhysicalActivityReminder
    }

    @SuppressLint("CommitPrefEdits")
    fun shouldShowPlaceNotificationInstruction(context: Context): Boolean {
        val sp = getTheSharedPref(context)
        // There is no device check: this is true from first run until
        // onPlaceNotificationInstructionShown is called, and true again after clear.
        return !sp.getBoolean(KEY_HAS_SHOWN_PLACE_NOTIFICATION_INSTRUCTION, false)
    }

    fun shouldShowPowerModeReminder(context: Context): Boolean {
        val isUnderPowerSavingMode = Utils.isUnderPowerSavingMode(context)
        val dismissed = getTheSharedPref(context).getBoolean(KEY_HAS_SHOWN_POWER_MODE_REMINDER, false)
        return isUnderPowerSavingMode && !dismissed
    }

    fun shouldShowWifiReminder(context: Context): Boolean {
        val isWifiEnabled = Utils.isWifiEnabled(context)
        val dismissed = getTheSharedPref(context).getBoolean(KEY_HAS_SHOWN_WIFI_REMINDER, false)
        // Offered while Wi-Fi is off and the reminder has not been dismissed. Once dismissed, it
        // stays hidden even if Wi-Fi is turned off again later.
        return !isWifiEnabled && !dismissed
    }
}
