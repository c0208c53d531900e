/*
 * Parses a delivery status JSON reply and acts on its type: a pending send is checked again, and a
 * bounce is reported to the activity lifecycle handler.
 */
package com.synelix.mbid.loginsdk.network

import com.google.gson.Gson
import com.synelix.mbid.loginsdk.data.model.DeliveryStatusResp
import com.synelix.mbid.loginsdk.util.ActivityLifecycleListener

internal suspend fun MBIDApi.processDeliveryStatus(data: String?) {
    // 解析后端返回的发送状态
    val deliveryStatus = Gson().fromJson(data, DeliveryStatusResp::class.java)
    val email = deliveryStatus.email
    val type = deliveryStatus.type
    // Any other type value matches no branch and is ignored.
    when (type) {
        "send", "processing" -> {
            checkDeliveryStatus(email)
        }
        "bounce" -> {
            ActivityLifecycleListener.getActivityLifecycleHandler()?.notifyMessage(email)
        }
    }
}
