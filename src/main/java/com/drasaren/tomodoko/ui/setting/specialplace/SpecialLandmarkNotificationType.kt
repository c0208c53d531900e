/*
 * Plain enum of three landmark notification kinds with no attached data.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

enum class SpecialLandmarkNotificationType {
    ARRIVE,
    LEAVE,
    PRE_ARRIVE,
}
