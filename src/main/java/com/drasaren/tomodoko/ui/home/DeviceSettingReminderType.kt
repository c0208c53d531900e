/*
 * Enumerates five device-setting reminder kinds; it holds no data or behavior.
 */
package com.drasaren.tomodoko.ui.home

enum class DeviceSettingReminderType {

    IS_UNDER_POWER_SAVING_MODE,
    IS_BATTERY_OPTIMIZATION_ENABLED,
    IS_WIFI_DISABLED,
    NO_PHYSICAL_ACTIVITY_PERMISSION,
    IS_NOTIFICATION_ENABLED

}
