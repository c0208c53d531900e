/*
 * Builds endpoint URLs by appending fixed paths to HttpRequest.MBID_HOST.
 */
package com.synelix.mbid.loginsdk.network

import com.synelix.mbid.loginsdk.util.MBIDInternal

internal class MBIDApiUrl {
    /**
     * The two email URLs are getters, while the fields below are fixed when an instance is built.
     */
    val requestEmailVerifyUrl: String
        get() {
            return HttpRequest.MBID_HOST + "/api/request_email_verify"
        }
    val requestVerifyEmailUrl: String
        get() {
            return HttpRequest.MBID_HOST + "/api/verify_email"
        }
    /**
     * Captures MBID_MSG_ID at construction, so a later message id needs a new MBIDApiUrl instance.
     */
    val deliveryStatusUrl: String = HttpRequest.MBID_HOST + "/api/ses/email_delivery_status?messageId=" +
            MBIDInternal.internal.MBID_MSG_ID
    val requestSMSVerify: String = HttpRequest.MBID_HOST + "/api/request_sms_verify"
    val verifySMSUrl: String = HttpRequest.MBID_HOST + "/api/verify_sms"
    val refreshTokenUrl: String = HttpRequest.MBID_HOST + "/api/token/refresh"
    val tokenJwksUrl: String = HttpRequest.MBID_HOST + "/token/jwks"
    val sysinfoUrl: String = HttpRequest.MBID_HOST + "/api/sysinfo"

    /**
     * The token is inserted as a raw path segment with no encoding.
     */
    fun tokenCheckUrl(token: String): String {
        return HttpRequest.MBID_HOST + "/api/token/" + token
    }
}
