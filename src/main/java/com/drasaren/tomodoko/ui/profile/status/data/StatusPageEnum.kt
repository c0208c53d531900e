/*
 * Lists the status screen's page and navigation states as plain constants.
 */
package com.drasaren.tomodoko.ui.profile.status.data

enum class StatusPageEnum {
    CUSTOM_STATUS, CUSTOM_STATUS_DURATION, STATUS_DURATION, SET_SPECIAL_LANDMARK, ON_BACK
}
