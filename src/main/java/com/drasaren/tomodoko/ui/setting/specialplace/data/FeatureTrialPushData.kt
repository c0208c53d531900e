/*
 * Turns a free-trial push payload into a Popup tagged with the free-trial-get description.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.data

import androidx.annotation.Keep
import com.google.gson.Gson
import com.drasaren.tomodoko.data.Popup
import com.drasaren.tomodoko.data.PopupData
import com.drasaren.tomodoko.data.PopupReward
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialType

@Keep
data class FeatureTrialPushData(
    val type: String,
    val feature: String?,
    val days: String?,
    val reward: String?
) {
    /**
     * Rebuilt on every read: days "7" becomes 7 but "7d" becomes null, and a null reward string
     * gives a null PopupReward from Gson.
     */
    val popup: Popup
        get() = Popup(
            FreeTrialType.FREE_TRIAL_GET.desc,
            PopupData(
                feature,
                days?.toIntOrNull(),
                Gson().fromJson(reward, PopupReward::class.java)
            )
        )
}
