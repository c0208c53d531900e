/*
 * Lists the two trial popup types by the string compared with Popup.type.
 */
package com.drasaren.tomodoko.ui.setting.notification.popup

enum class FreeTrialType(val desc: String) {
    FREE_TRIAL_GET("get_feature_trial"),
    FREE_TRIAL_END("end_feature_trial"),
}
