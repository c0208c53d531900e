/*
 * Lists the reminder kinds: device settings, missing permissions, no access, an outdated app
 * version, and inactivity.
 */
package com.drasaren.tomodoko.ui.agentstatus

enum class ReminderType {
    POWER_SAVER_ON,
    BATTERY_OPTIMIZATION_ON,
    BACKGROUND_DATA_RESTRICTED,
    NO_LOCATION_PERMISSION,
    NO_PHYSICAL_ACTIVITY_PERMISSION,
    CANNOT_ACCESS,
    APP_VERSION_OUT_OF_DATE,
    INACTIVE,
}
