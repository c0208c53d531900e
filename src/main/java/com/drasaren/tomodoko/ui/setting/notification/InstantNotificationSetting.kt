/*
 * Enumerates seven instant notification kinds; each constant carries only its name and ordinal.
 */
package com.drasaren.tomodoko.ui.setting.notification

enum class InstantNotificationSetting {
    LOW_BATTERY_LEVEL,
    FOLLOWING_PLACE,
    MOVING_REPORT,
    ON_LONG_STAY,
    IS_OFFLINE,
    BACK_ONLINE,
    IS_NEARBY,
}
