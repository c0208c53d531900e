/*
 * Gson fills these token check fields from same-named JSON keys: app, subject, status, types, and
 * issue and expiry times.
 */
package com.synelix.mbid.loginsdk.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent keys leave strings empty and times zero.
 */
data class TokenCheckResp(
    @SerializedName("appId")
    var appId: String = "",
    @SerializedName("expiredAt")
    var expiredAt: Int = 0,
    @SerializedName("issueType")
    var issueType: String = "",
    @SerializedName("issuedAt")
    var issuedAt: Int = 0,
    @SerializedName("status")
    var status: String = "",
    @SerializedName("subject")
    var subject: String = "",
    @SerializedName("subjectType")
    var subjectType: String = "",
    @SerializedName("tokenType")
    var tokenType: String = ""
)
