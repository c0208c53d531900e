/*
 * Requests the delivery status only when a message id is stored, and hands the response to
 * DeliveryStatusCallback.
 */
package com.synelix.mbid.loginsdk.network

import android.text.TextUtils
import com.synelix.mbid.loginsdk.util.MBIDInternal

internal suspend fun MBIDApi.fetchDeliveryStatus() {
    if (TextUtils.isEmpty(MBIDInternal.internal.MBID_MSG_ID)) return
    HttpRequest.get(MBIDApiUrl().deliveryStatusUrl, DeliveryStatusCallback(this))
}
