/*
 * Feature values are matched against the Popup data's feature string to pick the popup's content.
 */
package com.drasaren.tomodoko.ui.setting.notification.popup

enum class PopupsFeature(val desc: String) {
    ARRIVE_LEAVE_NOTIFICATIONS("Arrive/Leave Notifications"),
    FRIEND_LATEST_UPDATE_NOTIFICATIONS("Latest Update Notifications"),
    VIP_RESURRECT_USER_TRIAL("BFF Premium Resurrect User Trial")
}
