/*
 * Shows a free-trial popup whose source depends on the event type. For the first-time event, the
 * popup is parsed from JSON in the extras. For a push, it is built from a feature name. Both paths
 * then use the same feature check to pick the V2 fragment or the bottom sheet. Any other event
 * type shows nothing.
 */
package com.drasaren.tomodoko

import com.google.gson.Gson
import com.drasaren.tomodoko.acps.ACPSActionData
import com.drasaren.tomodoko.data.Popup
import com.drasaren.tomodoko.data.PopupData
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialType
import com.drasaren.tomodoko.ui.setting.notification.popup.PopupsFeature

class ShowFreeTrialPopupJob(
    private val eventType: String,
    private val actionData: ACPSActionData,
    private val mainActivity: MainActivity
) {
    fun run() {
        if (eventType == "firstTimeEvent") {
            val gson = Gson()
            val json = actionData.extra?.get("popup")?.asString
            // Gson returns null for null JSON, so a missing popup extra shows nothing.
            val popup: Popup? = gson.fromJson(json, Popup::class.java)
            // 如果要彈的popup是VIP_RESURRECT_USER_TRIAL，就彈FreeTrialV2Fragment，否則彈FreeTrialBottomSheet
            if (popup != null) {
                if (popup.data.feature == PopupsFeature.VIP_RESURRECT_USER_TRIAL.desc) {
                    mainActivity.showFreeTrialV2Fragment(popup)
                } else {
                    mainActivity.showFreeTrialBottomSheet(popup)
                }
            }
        } else if (eventType == "push") {
            // extra 就是這種 feature 格式{"freeTrialFeature":"feature"}
            val feature = actionData.extra?.get("freeTrialFeature")?.asString ?: ""
            // The push popup always has type FREE_TRIAL_END and carries only the feature.
            val popup = Popup(
                FreeTrialType.FREE_TRIAL_END.desc,
                PopupData(feature, null, null)
            )
            if (popup.data.feature == PopupsFeature.VIP_RESURRECT_USER_TRIAL.desc) {
                mainActivity.showFreeTrialV2Fragment(popup)
            } else {
                mainActivity.showFreeTrialBottomSheet(popup)
            }
        }
    }
}
