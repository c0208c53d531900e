/*
 * Declares the Retrofit endpoints for email and SMS verification, each a suspend call that sends
 * the given Authorization header string with a JSON body built from the nested data classes. The
 * result comes back wrapped in Response, so callers read the HTTP status and body themselves.
 * verifyEmail sends a code together with a verifyToken, while the two request calls take an email
 * address or a phone number.
 */
package com.drasaren.tomodoko.backend

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.user.MBIDEmailVerifyResult
import com.drasaren.tomodoko.data.user.MBIDRequestEmailVerifyResult
import com.drasaren.tomodoko.data.user.MBIDRequestSMSVerifyResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

interface MBIDApiService {

    /**
     * Keep stops shrinking from renaming or removing this class, so its property names stay as
     * written when they are serialized.
     */
    @Keep
    data class EmailVerifyBody(
        val code: String,
        val verifyToken: String,
    )

    @PUT("/api/verify_email")
    suspend fun verifyEmail(
        @Header("Authorization") authHeader: String,
        @Body body: EmailVerifyBody
    ): Response<MBIDEmailVerifyResult>

    /**
     * country and locale default to null and mobile to 2, so a caller only has to give
     * phoneNumber.
     */
    @Keep
    data class MBIDVerifySMSBody(
        val country: String? = null,
        val locale: String? = null,
        val mobile: Int = 2,
        val phoneNumber: String
    )

    @POST("/api/request_sms_verify")
    suspend fun requestSmsVerify(
        @Header("Authorization") authHeader: String,
        @Body body: MBIDVerifySMSBody
    ): Response<MBIDRequestSMSVerifyResult>

    @Keep
    data class MBIDVerifyBody(
        val country: String? = null,
        val locale: String? = null,
        val mobile: Int = 2,
        val email: String
    )

    @POST("/api/request_email_verify")
    suspend fun requestEmailVerify(
        @Header("Authorization") authHeader: String,
        @Body body: MBIDVerifyBody
    ): Response<MBIDRequestEmailVerifyResult>
}
