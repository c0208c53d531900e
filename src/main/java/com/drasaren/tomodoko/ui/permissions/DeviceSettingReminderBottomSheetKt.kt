/*
 * Bundle keys for the reminder sheet's arguments and dismiss result.
 */
@file:JvmName("DeviceSettingReminderBottomSheetKt")

package com.drasaren.tomodoko.ui.permissions

const val KEY_DEVICE_SETTING_REMINDER_TYPE = "deviceSettingReminderType"
const val KEY_CHECK_POPUP_TO_SHOW = "checkPopupToShow"
