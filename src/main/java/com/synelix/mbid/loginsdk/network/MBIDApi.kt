/*
 * Client calls for a sign-in flow: asking the server to send an email or SMS code, checking the
 * six-digit code, refreshing, checking and revoking tokens, and copying the access token into
 * WebView cookies. The request methods store the returned verify token and solved challenge in
 * MBIDInternal's config, and verifyEmail or verifySMS read both back, so a request must succeed
 * before a verify call can. Token results go into the shared AccessTokenManager, which
 * refreshToken, tokenCheck and logout read. Most calls go through HttpRequest with an anonymous
 * MBIDHttpCallback that parses the body with Gson before reporting to the caller, so results
 * arrive asynchronously. All cookie writing goes through setCrossDomainCookie, which picks cookies
 * from the configured domain list by LoginState.
 */
package com.synelix.mbid.loginsdk.network

import android.accounts.Account
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import com.google.gson.Gson
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.synelix.mbid.loginsdk.data.model.AccountUserData
import com.synelix.mbid.loginsdk.data.model.EmailVerifyResp
import com.synelix.mbid.loginsdk.data.model.ErrorResp
import com.synelix.mbid.loginsdk.data.model.MbId
import com.synelix.mbid.loginsdk.data.model.MbIdAuth
import com.synelix.mbid.loginsdk.data.model.RefreshTokenResp
import com.synelix.mbid.loginsdk.data.model.SMSVerifyResp
import com.synelix.mbid.loginsdk.data.model.SampleRequestVerifyResp
import com.synelix.mbid.loginsdk.data.model.SampleSMS
import com.synelix.mbid.loginsdk.data.model.SampleVerifyResp
import com.synelix.mbid.loginsdk.data.model.SimpleEmail
import com.synelix.mbid.loginsdk.data.model.SimpleRefreshToken
import com.synelix.mbid.loginsdk.data.model.SimpleRevokeToken
import com.synelix.mbid.loginsdk.data.model.VerifyResp
import com.synelix.mbid.loginsdk.interfaces.GoogleTimeCallback
import com.synelix.mbid.loginsdk.interfaces.MBIDGeneralCallback
import com.synelix.mbid.loginsdk.interfaces.MBIDHttpCallback
import com.synelix.mbid.loginsdk.interfaces.MBIDRequestVerifyCallback
import com.synelix.mbid.loginsdk.interfaces.MBIDVerifyCallback
import com.synelix.mbid.loginsdk.util.AccessTokenManager
import com.synelix.mbid.loginsdk.util.AccountMangerHelper
import com.synelix.mbid.loginsdk.util.ActiveTokenReason
import com.synelix.mbid.loginsdk.util.ActivityLifecycleListener
import com.synelix.mbid.loginsdk.util.Challenger
import com.synelix.mbid.loginsdk.util.MBIDInternal
import java.util.regex.Pattern
import kotlin.random.Random
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.Response

/**
 * The scope and dispatcher launch the email bounce check, the Google time lookup and
 * DeliveryStatusCallback's follow-up work. With the defaults, those coroutines run on GlobalScope
 * and Dispatchers.IO and are not tied to any lifecycle.
 */
class MBIDApi(
    internal val externalScope: CoroutineScope = GlobalScope,
    internal val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Number of delivery-status polls started by checkDeliveryStatus. It is shared by every email
     * this instance checks, and nothing in this class resets it.
     */
    private var count = 0
    /**
     * Wait in milliseconds before the next delivery-status poll. It doubles after each poll,
     * giving 2000, 4000, 8000, 16000 and 32000 ms for the five polls that count allows.
     */
    private var defaultDelayCheck: Long = 2000

    /**
     * Event names a configured cookie can carry. setCrossDomainCookie compares cookie.event with
     * these strings to decide which cookies a LoginState writes.
     */
    enum class CookieLoginEventState(val value: String) {
        ON_TOKEN_CHANGED("on_token_changed"),
        ON_LOGIN_STATUS_CHANGED("on_login_status_changed")
    }

    /**
     * Refresh with no caller callback. An empty refresh token returns silently, and because no
     * failure handler is overridden, a failed request leaves AccessTokenManager unchanged.
     */
    fun refreshToken() {
        if (TextUtils.isEmpty(AccessTokenManager.currentRefreshToken)) {
            return
        }
        HttpRequest.post(
            MBIDApiUrl().refreshTokenUrl,
            Gson().toJson(SimpleRefreshToken(AccessTokenManager.currentRefreshToken)),
            object : MBIDHttpCallback() {
                override fun success(responseBody: String?, response: Response?, request: Request?) {
                    super.success(responseBody, response, request)
                    val refreshTokenResp = Gson().fromJson(responseBody, RefreshTokenResp::class.java)
                    // The access and refresh tokens, their expiries and the UUID are all taken
                    // from the same response, so the stored pair always belongs together.
                    AccessTokenManager.currentAccessToken = refreshTokenResp.accessToken
                    AccessTokenManager.accessTokenExpiresAt = refreshTokenResp.accessTokenExpiresAt
                    AccessTokenManager.currentRefreshToken = refreshTokenResp.refreshToken
                    AccessTokenManager.refreshTokenExpiresAt = refreshTokenResp.refreshTokenExpiresAt
                    AccessTokenManager.currentUUID = refreshTokenResp.user.uuid
                    // Only generic logins are copied into cookies. This call only queues the work
                    // on the main looper and has no callback to report to.
                    if (refreshTokenResp.isGeneric) {
                        setCrossDomainCookie(
                            refreshTokenResp.accessToken, LoginState.REFRESH, null
                        )
                    }
                    // This status is set after the cookie call, but that call only queues work, so
                    // the status changes before any cookie is written.
                    AccessTokenManager.currentRefreshTokenStatus = ActiveTokenReason.SUCCESS_REFRESH
                }
            })
    }

    /**
     * Asks the server to email a code and reports a flattened SampleRequestVerifyResp. The address
     * is stored in MBIDInternal before the request, so resendEmailVerify() can reuse it even if
     * this request fails.
     */
    fun requestEmailVerify(email: String, emailBounceCheck: Boolean = false, callback: MBIDRequestVerifyCallback?) {
        MBIDInternal.getInternal().MBID_EMAIL = email
        HttpRequest.post(MBIDApiUrl().requestEmailVerifyUrl, Gson().toJson(SimpleEmail(email)),
            object : MBIDHttpCallback() {
                override fun success(responseBody: String?, response: Response?, request: Request?) {
                    super.success(responseBody, response, request)
                    val emailResponse = Gson().fromJson(responseBody, EmailVerifyResp::class.java)

                    // verifyEmail later sends the verify token and the solved challenge back as
                    // verifyToken and challengeResponse. updateConfig is handed the shared object
                    // only after all three fields are set.
                    MBIDInternal.getInternal().MBID_VERIFY_TOKEN = emailResponse.verifyToken
                    val nonce = Challenger(emailResponse.challenge).solve()
                    MBIDInternal.getInternal().MBID_VERIFY_CHALLENGE = nonce
                    MBIDInternal.getInternal().MBID_MSG_ID = emailResponse.detail?.emailSending?.messageId
                    MBIDInternal.updateConfig(MBIDInternal.getInternal())

                    // The bounce check runs in its own coroutine, so its waits do not delay the
                    // caller's success below.
                    if (emailBounceCheck) {
                        externalScope.launch(defaultDispatcher) { checkDeliveryStatus(email) }
                    }

                    // The caller gets a copy of the top-level and detail fields instead of the raw
                    // body.
                    val data = SampleRequestVerifyResp()
                    data.verifyToken = emailResponse.verifyToken
                    data.expired = emailResponse.expired
                    data.success = emailResponse.success
                    data.retryDelay = emailResponse.detail.retryDelay
                    data.coolDown = emailResponse.detail.coolDown
                    data.limit = emailResponse.detail.limit
                    data.expiresIn = emailResponse.detail.expiresIn
                    data.challenge = emailResponse.challenge
                    callback?.success(data)
                }

                override fun failure(responseBody: String?, response: Response?, error: Throwable?) {
                    super.failure(responseBody, response, error)
                    callback?.failure(responseBody ?: "", error)
                }
            })
    }

    /**
     * The callback's type makes overload resolution pick the public MBIDRequestVerifyCallback
     * version below, and the provider passed on is null.
     */
    fun requestSMSVerify(phoneNumber: String, callback: MBIDRequestVerifyCallback?) {
        requestSMSVerify(phoneNumber, null, callback)
    }

    /**
     * Resends to the address saved by an earlier requestEmailVerify. It replaces the stored verify
     * token, challenge and message id, but leaves MBID_EMAIL as it is and starts no bounce check.
     * An empty saved address fails at once with a plain message and a null response.
     */
    fun resendEmailVerify(callback: MBIDHttpCallback?) {
        if (TextUtils.isEmpty(MBIDInternal.getInternal().MBID_EMAIL)) {
            callback?.failure("Email is empty.", null, Exception("Email is empty."))
            return
        }
        HttpRequest.post(
            MBIDApiUrl().requestEmailVerifyUrl,
            Gson().toJson(SimpleEmail(MBIDInternal.getInternal().MBID_EMAIL)),
            object : MBIDHttpCallback() {
                override fun success(responseBody: String?, response: Response?, request: Request?) {
                    super.success(responseBody, response, request)
                    val emailResponse = Gson().fromJson(responseBody, EmailVerifyResp::class.java)

                    MBIDInternal.getInternal().MBID_VERIFY_TOKEN = emailResponse.verifyToken
                    val nonce = Challenger(emailResponse.challenge).solve()
                    MBIDInternal.getInternal().MBID_VERIFY_CHALLENGE = nonce
                    MBIDInternal.getInternal().MBID_MSG_ID = emailResponse.detail?.emailSending?.messageId
                    MBIDInternal.updateConfig(MBIDInternal.getInternal())

                    // The caller gets the raw body, response and request rather than a parsed
                    // object.
                    callback?.success(responseBody, response, request)
                }

                override fun failure(responseBody: String?, response: Response?, error: Throwable?) {
                    super.failure(responseBody, response, error)
                    callback?.failure(responseBody, response, error)
                }
            })
    }

    /**
     * Checks the stored access token with the server. An empty token fails locally with the JSON
     * body from localErrorResponse and a null response, and no request is sent.
     */
    fun tokenCheck(callback: MBIDHttpCallback?) {
        if (TextUtils.isEmpty(AccessTokenManager.currentAccessToken)) {
            callback?.failure(localErrorResponse("token_is_empty.", "token is empty"), null, Exception("token is empty."))
            return
        }
        // The token travels in the URL built by tokenCheckUrl, and both outcomes are passed
        // through unchanged.
        HttpRequest.get(MBIDApiUrl().tokenCheckUrl(AccessTokenManager.currentAccessToken), object : MBIDHttpCallback() {
            override fun success(responseBody: String?, response: Response?, request: Request?) {
                super.success(responseBody, response, request)
                callback?.success(responseBody, response, request)
            }

            override fun failure(responseBody: String?, response: Response?, error: Throwable?) {
                super.failure(responseBody, response, error)
                callback?.failure(responseBody, response, error)
            }
        })
    }

    /**
     * Private twin of the public requestEmailVerify, chosen when the callback is an
     * MBIDHttpCallback. It makes the same config updates and bounce check but reports the raw
     * response.
     */
    private fun requestEmailVerify(email: String, emailBounceCheck: Boolean = false, callback: MBIDHttpCallback?) {
        MBIDInternal.getInternal().MBID_EMAIL = email
        HttpRequest.post(MBIDApiUrl().requestEmailVerifyUrl, Gson().toJson(SimpleEmail(email)),
            object : MBIDHttpCallback() {
                override fun success(responseBody: String?, response: Response?, request: Request?) {
                    super.success(responseBody, response, request)
                    val emailResponse = Gson().fromJson(responseBody, EmailVerifyResp::class.java)

                    MBIDInternal.getInternal().MBID_VERIFY_TOKEN = emailResponse.verifyToken
                    val nonce = Challenger(emailResponse.challenge).solve()
                    MBIDInternal.getInternal().MBID_VERIFY_CHALLENGE = nonce
                    MBIDInternal.getInternal().MBID_MSG_ID = emailResponse.detail?.emailSending?.messageId
                    MBIDInternal.updateConfig(MBIDInternal.getInternal())

                    if (emailBounceCheck) {
                        externalScope.launch(defaultDispatcher) { checkDeliveryStatus(email) }
                    }

                    callback?.success(responseBody, response, request)
                }

                override fun failure(responseBody: String?, response: Response?, error: Throwable?) {
                    super.failure(responseBody, response, error)
                    callback?.failure(responseBody, response, error)
                }
            })
    }

    /**
     * Refresh that reports back. An empty refresh token fails locally with a JSON error body. For
     * generic logins the same callback is also handed to setCrossDomainCookie, so it can receive
     * cookieSet as well as success, in either order, because the cookie work is queued on the main
     * looper.
     */
    fun refreshToken(callback: MBIDGeneralCallback?) {
        if (TextUtils.isEmpty(AccessTokenManager.currentRefreshToken)) {
            callback?.failure(localErrorResponse("refresh_token_is_empty.", "refresh token is empty"), null, Exception("refresh token is empty."))
            return
        }
        HttpRequest.post(
            MBIDApiUrl().refreshTokenUrl,
            Gson().toJson(SimpleRefreshToken(AccessTokenManager.currentRefreshToken)),
            object : MBIDHttpCallback() {
                override fun success(responseBody: String?, response: Response?, request: Request?) {
                    super.success(responseBody, response, request)
                    val refreshTokenResp = Gson().fromJson(responseBody, RefreshTokenResp::class.java)
                    AccessTokenManager.currentAccessToken = refreshTokenResp.accessToken
                    AccessTokenManager.accessTokenExpiresAt = refreshTokenResp.accessTokenExpiresAt
                    AccessTokenManager.currentRefreshToken = refreshTokenResp.refreshToken
                    AccessTokenManager.refreshTokenExpiresAt = refreshTokenResp.refreshTokenExpiresAt
                    AccessTokenManager.currentUUID = refreshTokenResp.user.uuid
                    if (refreshTokenResp.isGeneric) {
                        setCrossDomainCookie(refreshTokenResp.accessToken, LoginState.REFRESH, callback)
                    }
                    AccessTokenManager.currentRefreshTokenStatus = ActiveTokenReason.SUCCESS_REFRESH

                    callback?.success(responseBody, response, request)
                }

                override fun failure(responseBody: String?, response: Response?, error: Throwable?) {
                    super.failure(responseBody, response, error)
                    callback?.failure(responseBody, response, error)
                }
            }
        )
    }

    /**
     * Builds a 16-character string, drawing each character independently from the 62 ASCII letters
     * and digits, which gives 62^16 possible results.
     */
    private fun generateRandomString(): String {
        return (1..16)
            .map { "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".random(Random) }
            .joinToString("")
    }

    /**
     * Sends a code to the given address. Unlike requestEmailVerify, it does not store the address
     * in MBID_EMAIL, so a later resendEmailVerify() still uses the one saved before.
     */
    fun resendEmailVerify(email: String, callback: MBIDHttpCallback?) {
        if (TextUtils.isEmpty(email)) {
            callback?.failure("Email is empty.", null, Exception("Email is empty."))
            return
        }
        HttpRequest.post(
            MBIDApiUrl().requestEmailVerifyUrl,
            Gson().toJson(SimpleEmail(email)),
            object : MBIDHttpCallback() {
                override fun success(responseBody: String?, response: Response?, request: Request?) {
                    super.success(responseBody, response, request)
                    val emailResponse = Gson().fromJson(responseBody, EmailVerifyResp::class.java)
                    MBIDInternal.getInternal().MBID_VERIFY_TOKEN = emailResponse.verifyToken
                    val nonce = Challenger(emailResponse.challenge).solve()
                    MBIDInternal.getInternal().MBID_VERIFY_CHALLENGE = nonce
                    MBIDInternal.getInternal().MBID_MSG_ID = emailResponse.detail?.emailSending?.messageId
                    MBIDInternal.updateConfig(MBIDInternal.getInternal())

                    callback?.success(responseBody, response, request)
                }

                override fun failure(responseBody: String?, response: Response?, error: Throwable?) {
                    super.failure(responseBody, response, error)
                    callback?.failure(responseBody, response, error)
                }
            }
        )
    }

    /**
     * Same as tokenCheck(callback), but for any token: the stored access token is neither read nor
     * changed.
     */
    fun tokenCheck(token: String, callback: MBIDHttpCallback?) {
        if (TextUtils.isEmpty(token)) {
            callback?.failure(localErrorResponse("token_is_empty.", "token is empty"), null, Exception("token is empty."))
            return
        }
        HttpRequest.get(MBIDApiUrl().tokenCheckUrl(token), object : MBIDHttpCallback() {
            override fun success(responseBody: String?, response: Response?, request: Request?) {
                super.success(responseBody, response, request)
                callback?.success(responseBody, response, request)
            }

            override fun failure(responseBody: String?, response: Response?, error: Throwable?) {
                super.failure(responseBody, response, error)
                callback?.failure(responseBody, response, error)
            }
        })
    }

    /**
     * Overload resolution picks the private MBIDHttpCallback version below, and the provider
     * passed on is null.
     */
    private fun requestSMSVerify(phoneNumber: String, callback: MBIDHttpCallback?) {
        requestSMSVerify(phoneNumber, null, callback)
    }

    /**
     * Each call is one round. While fewer than five polls have started, it waits
     * defaultDelayCheck, sends one delivery-status request and doubles the wait. From the sixth
     * call on, it only asks the lifecycle handler, if there is one, to show a notice for the
     * email. Further rounds happen only when something calls this again.
     */
    internal suspend fun checkDeliveryStatus(email: String) {
        if (count >= 5) {
            ActivityLifecycleListener.getActivityLifecycleHandler()?.notifyMessage(email)
        } else {
            // The count goes up before the delay, so a call made during the wait already sees this
            // poll counted.
            count++

            delay(defaultDelayCheck)
            deliveryStatus()

            // The doubling comes after the request is sent, so the first poll waits 2000 ms and,
            // within the limit of five, the longest wait is 32000 ms.
            defaultDelayCheck *= 2
        }
    }

    /**
     * Revokes the access token with a DELETE on the token URL and a logout reason. The local copy
     * and its expiry are cleared only on success; a failure leaves them in place.
     */
    private fun revokeAccessToken(token: String) {
        if (TextUtils.isEmpty(token)) {
            Log.d("mbid_debug", "token empty")
            return
        }
        HttpRequest.delete(
            MBIDApiUrl().tokenCheckUrl(token),
            Gson().toJson(SimpleRevokeToken("logout")),
            object : MBIDHttpCallback() {
                override fun success(responseBody: String?, response: Response?, request: Request?) {
                    super.success(responseBody, response, request)
                    AccessTokenManager.currentAccessToken = ""
                    AccessTokenManager.accessTokenExpiresAt = 0
                }

            })
    }

    /**
     * Only sends the GET. DeliveryStatusCallback handles the result by handing the body to
     * processDeliveryStatus.
     */
    private suspend fun deliveryStatus() {
        withContext(Dispatchers.IO) {
            HttpRequest.get(
                url = MBIDApiUrl().deliveryStatusUrl,
                callback = DeliveryStatusCallback(this@MBIDApi)
                )
        }
    }

    /**
     * Refresh-token version of revokeAccessToken: same URL builder and body, and the local refresh
     * token and its expiry are cleared only on success.
     */
    private fun revokeRefreshToken(token: String) {
        if (TextUtils.isEmpty(token)) {
            Log.d("mbid_debug", "token empty")
            return
        }

        HttpRequest.delete(
            MBIDApiUrl().tokenCheckUrl(token),
            Gson().toJson(SimpleRevokeToken("logout")),
            object : MBIDHttpCallback() {
                override fun success(responseBody: String?, response: Response?, request: Request?) {
                    super.success(responseBody, response, request)
                    AccessTokenManager.currentRefreshToken = ""
                    AccessTokenManager.refreshTokenExpiresAt = 0
                }

            }
        )
    }

    /**
     * Builds a local failure body as a Gson-serialized ErrorResp. For example, ("token_is_empty.",
     * "token is empty") yields statusCode 401, success false, code "token_is_empty." and message
     * "token is empty".
     */
    private fun localErrorResponse(codeMsg: String, msg: String): String {
        val temp = ErrorResp()
        temp.statusCode = 401
        temp.code = codeMsg
        temp.success = false
        temp.message = msg
        return Gson().toJson(temp)
    }

    /**
     * Runs fetchGoogleDate on the IO dispatcher and returns its Long, suspending the caller until
     * it finishes.
     */
    internal suspend fun getGoogleDate(): Long = withContext(Dispatchers.IO) {
        return@withContext fetchGoogleDate()
    }

    /**
     * Revoke with no callback, used by logout for the token saved with a device account, so the
     * result is not observed.
     */
    private fun revokeToken(token: String) {
        if (TextUtils.isEmpty(token)) {
            Log.d("mbid_debug", "token empty")
            return
        }
        HttpRequest.delete(
            MBIDApiUrl().tokenCheckUrl(token),
            Gson().toJson(SimpleRevokeToken("logout")),
            null
        )
    }

    /**
     * Checks the number before any request. It is parsed with TW as the default region, so a local
     * form such as 0912345678 is sent as +886912345678, while a number starting with a plus keeps
     * its own country code. A parse error, an invalid number or an empty provider each fail
     * locally with a JSON error body and no request.
     */
    private fun requestSMSVerify(phoneNumber: String, provider: String? = null, callback: MBIDHttpCallback?) {
        val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
        var phone: Phonenumber.PhoneNumber? = null
        try {
            phone = phoneUtil.parse(phoneNumber, "TW")
        } catch (e: NumberParseException) {
            callback?.failure(localErrorResponse("phone_number_not_valid.", "phone number not valid"),
                null, java.lang.Exception("phone number is not valid."))
            return
        }

        val isValid = phoneUtil.isValidNumber(phone)
        if (!isValid) {
            callback?.failure(localErrorResponse("phone_number_not_valid.", "phone number not valid"),
                null, java.lang.Exception("phone number is not valid."))
            return
        }
        if (TextUtils.isEmpty(provider)) {
            callback?.failure(localErrorResponse("provider_is_empty.", "provider is empty"), null, java.lang.Exception("phone number is not valid."))
            return
        }
        val sampleSMS = SampleSMS()
        // The number is sent in E.164 form, so the server gets one format whatever the user typed.
        val validString: String = phoneUtil.format(phone, PhoneNumberUtil.PhoneNumberFormat.E164)
        sampleSMS.phoneNumber = validString
        sampleSMS.provider = provider
        HttpRequest.post(
            MBIDApiUrl().requestSMSVerify,
            Gson().toJson(sampleSMS),
            object : MBIDHttpCallback() {
                override fun success(responseBody: String?, response: Response?, request: Request?) {
                    super.success(responseBody, response, request)
                    val smsResponse = Gson().fromJson(responseBody, SMSVerifyResp::class.java)

                    // verifySMS sends this verify token and solved challenge back. The message id
                    // is read from the same detail.emailSending path the email flow uses.
                    MBIDInternal.getInternal().MBID_VERIFY_TOKEN = smsResponse.verifyToken
                    val nonce = Challenger(smsResponse.challenge).solve()
                    MBIDInternal.getInternal().MBID_VERIFY_CHALLENGE = nonce
                    MBIDInternal.getInternal().MBID_MSG_ID = smsResponse.detail?.emailSending?.messageId
                    MBIDInternal.updateConfig(MBIDInternal.getInternal())

                    callback?.success(responseBody, response, request)
                }

                override fun failure(responseBody: String?, response: Response?, error: Throwable?) {
                    super.failure(responseBody, response, error)
                    callback?.failure(responseBody, response, error)
                }
            })
    }

    /**
     * Public SMS request with the same checks and config updates as the private overload. Its
     * local failures carry a plain message string, and success delivers a flattened
     * SampleRequestVerifyResp.
     */
    fun requestSMSVerify(phoneNumber: String, provider: String? = null, callback: MBIDRequestVerifyCallback?) {
        val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()
        var phone: Phonenumber.PhoneNumber? = null
        try {
            phone = phoneUtil.parse(phoneNumber, "TW")
        } catch (e: NumberParseException) {
            callback?.failure("phone number is not valid.", java.lang.Exception("phone number is not valid.")); return
        }

        val isValid = phoneUtil.isValidNumber(phone)
        if (!isValid) {
            callback?.failure("phone number is not valid.", java.lang.Exception("phone number is not valid.")); return
        }
        if (TextUtils.isEmpty(provider)) {
            callback?.failure(
                "phone number is not valid.", java.lang.Exception("phone number is not valid.")
            ); return
        }
        val sampleSMS = SampleSMS()
        val validString: String = phoneUtil.format(phone, PhoneNumberUtil.PhoneNumberFormat.E164)
        sampleSMS.phoneNumber = validString
        sampleSMS.provider = provider
        HttpRequest.post(MBIDApiUrl().requestSMSVerify,
            Gson().toJson(sampleSMS),
            object : MBIDHttpCallback() {
                override fun success(responseBody: String?, response: Response?, request: Request?) {
                    super.success(responseBody, response, request)
                    val smsResponse = Gson().fromJson(responseBody, SMSVerifyResp::class.java)

                    MBIDInternal.getInternal().MBID_VERIFY_TOKEN = smsResponse.verifyToken
                    val nonce = Challenger(smsResponse.challenge).solve()
                    MBIDInternal.getInternal().MBID_VERIFY_CHALLENGE = nonce
                    MBIDInternal.getInternal().MBID_MSG_ID = smsResponse.detail?.emailSending?.messageId
                    MBIDInternal.updateConfig(MBIDInternal.getInternal())

                    // As in requestEmailVerify, the caller gets copied top-level and detail fields
                    // rather than the raw body.
                    val data = SampleRequestVerifyResp()
                    data.verifyToken = smsResponse.verifyToken
                    data.expired = smsResponse.expired
                    data.success = smsResponse.success
                    data.retryDelay = smsResponse.detail.retryDelay
                    data.coolDown = smsResponse.detail.coolDown
                    data.limit = smsResponse.detail.limit
                    data.expiresIn = smsResponse.detail.expiresIn
                    data.challenge = smsResponse.challenge
                    callback?.success(data)
                }

                override fun failure(responseBody: String?, response: Response?, error: Throwable?) {
                    super.failure(responseBody, response, error)
                    callback?.failure(responseBody ?: "", error)
                }
            })
    }

    /**
     * Cookie writes run on the main looper because a WebView can only be created on the main
     * thread. The method returns before any cookie is written, and the outcome reaches the caller
     * only through callback.cookieSet: (true, withoutError) once every cookie write has answered,
     * or (false, false) if anything throws.
     */
    private fun setCrossDomainCookie(MBIDToken: String, state: LoginState, callback: MBIDGeneralCallback?) {
        // Set to false by any cookie write that reports false. It is read only when the final
        // cookieSet(true, ...) is sent.
        var withoutError = true
        // Starts at 1 as a guard held by the loop itself, so write callbacks that answer during
        // the loop cannot bring it to 0 before every write has been issued.
        var pending = 1
        Handler(Looper.getMainLooper()).post {
            try {
                val cookieManager = CookieManager.getInstance()
                // setAcceptThirdPartyCookies needs a WebView instance, so a throwaway one is
                // created for that call and destroyed right after.
                val webView = WebView(MBIDInternal.getApplicationContext())
                cookieManager.setAcceptThirdPartyCookies(webView, true)
                webView.destroy()
                cookieManager.setAcceptCookie(true)
                cookieManager.acceptCookie()
                // The cookie list comes from the domain config in MBIDInternal. An empty list
                // skips the loop, and the guard release below reports (true, true) at once.
                val cookies = MBIDInternal.getInternal().MBID_TOKEN_DOMAIN_LIST.cookies
                for (cookie in cookies) {
                    var defaultEmpty = true
                    // REFRESH writes only on_token_changed cookies, while LOGIN and LOGOUT also
                    // write on_login_status_changed ones. A cookie with any other event is
                    // skipped.
                    when (state) {
                        LoginState.REFRESH -> {
                            if (cookie.event == CookieLoginEventState.ON_TOKEN_CHANGED.value) {
                                defaultEmpty = false
                            }
                        }
                        LoginState.LOGIN, LoginState.LOGOUT -> {
                            if (cookie.event == CookieLoginEventState.ON_TOKEN_CHANGED.value || cookie.event == CookieLoginEventState.ON_LOGIN_STATUS_CHANGED.value) {
                                defaultEmpty = false
                            }
                        }
                    }
                    if (defaultEmpty) continue
                    // The placeholder value {{access_token}} is replaced by the token, and fixed
                    // values are written as configured. Logout passes an empty token, so
                    // placeholder cookies are written with an empty value.
                    val value = if (cookie.value == "{{access_token}}") MBIDToken else cookie.value
                    Log.d("mbid_debug", cookie.domain + " " + cookie.key)

                    // One count is added per write, before setCookie, so an early answer cannot
                    // reach 0. Example: two matching cookies raise pending to 3; the two answers
                    // and the release below bring it to 0 in whatever order they arrive, and only
                    // that last step calls cookieSet.
                    pending++
                    CookieManager.getInstance().setCookie(cookie.domain, cookie.key + "=" + value, object : ValueCallback<Boolean> {
                        override fun onReceiveValue(value: Boolean) {
                            if (!value) withoutError = false
                            if (--pending == 0) callback?.cookieSet(true, withoutError)
                        }
                    })
                }
                cookieManager.flush()
                // Releases the loop's guard after flush. If every write has already answered, this
                // is the step that reports.
                if (--pending == 0) callback?.cookieSet(true, withoutError)
            } catch (e: Exception) {
                // Set to -1 so that any write callback still arriving decrements to -2, -3 and so
                // on, never 0. That way the caller gets no success after this (false, false).
                pending = -1
                callback?.cookieSet(false, false)
                e.printStackTrace()
            }
        }
    }

    /**
     * Writes login cookies for the given token. The outcome comes only through callback.cookieSet.
     */
    fun cookieCheckLogin(accessToken: String, callback: MBIDGeneralCallback?) {
        setCrossDomainCookie(accessToken, LoginState.LOGIN, callback)
    }

    /**
     * Writes logout cookies with no callback. The token is used only for placeholder values.
     */
    fun cookieCheckLogout(accessToken: String) {
        setCrossDomainCookie(accessToken, LoginState.LOGOUT, null)
    }

    /**
     * Writes only on_token_changed cookies and reports through callback.cookieSet, just as
     * refreshToken does for generic logins.
     */
    fun cookieRefresh(accessToken: String, callback: MBIDGeneralCallback?) {
        setCrossDomainCookie(accessToken, LoginState.REFRESH, callback)
    }

    /**
     * The callback runs from a coroutine on defaultDispatcher, Dispatchers.IO by default, not on
     * the main thread.
     */
    fun getGoogleTime(callback: GoogleTimeCallback) {
        externalScope.launch(defaultDispatcher) {
            callback.onDate(getGoogleDate())
        }
    }

    /**
     * The caller's callback goes straight to HttpRequest, with no parsing or state change here.
     */
    internal fun getSysInfo(callback: MBIDHttpCallback?) {
        HttpRequest.get(MBIDApiUrl().sysinfoUrl, callback)
    }

    /**
     * Both revoke requests are sent first and clear the stored tokens only if they succeed. The
     * UUID and refresh status, by contrast, are reset immediately, whatever the server answers.
     */
    fun logout() {
        revokeAccessToken(AccessTokenManager.currentAccessToken)
        revokeRefreshToken(AccessTokenManager.currentRefreshToken)

        AccessTokenManager.currentUUID = ""
        AccessTokenManager.currentRefreshTokenStatus = ActiveTokenReason.FAILURE_LOGOUT
        // An account created by another package is left alone. For this package's account, its
        // saved token is revoked and the account is removed by email.
        AccountMangerHelper.checkAccount(object : AccountMangerHelper.AccountMangerCallback {
            override fun checkResult(account: Account?, userData: AccountUserData?) {
                if (userData != null) {
                    if (userData.createBy == MBIDInternal.appPackageName) {
                        revokeToken(userData.token)
                        AccountMangerHelper.removeAccount(userData.email)
                    }
                }
            }
        })

        // The empty token makes placeholder cookies of both event types be overwritten with an
        // empty value.
        setCrossDomainCookie("", LoginState.LOGOUT, null)
    }

    /**
     * Sends the code with the verify token and challenge saved by the last email or SMS request,
     * since both flows write the same fields. A code that is not exactly six digits fails before
     * any request: 012345 passes, while 12345 or 12a456 fail.
     */
    fun verifyEmail(code: String, callback: MBIDVerifyCallback?) {
        val p = Pattern.compile("^[0-9]{6}$")
        val m = p.matcher(code)
        if (!m.find()) {
            callback?.failure(
                "code format error it should be ^[0-9]{6}$", java.lang.Exception(
                    "code format error it should be ^[0-9]{6}$"
                )
            )
            return
        }
        val mbidAuth = MbIdAuth()
        mbidAuth.verifyToken = MBIDInternal.getInternal().MBID_VERIFY_TOKEN
        mbidAuth.code = code
        mbidAuth.challengeResponse = MBIDInternal.getInternal().MBID_VERIFY_CHALLENGE
        HttpRequest.put(MBIDApiUrl().requestVerifyEmailUrl,
            Gson().toJson(mbidAuth),
            object : MBIDHttpCallback() {
                override fun success(responseBody: String?, response: Response?, request: Request?) {
                    super.success(responseBody, response, request)
                    val verifyResp = Gson().fromJson(responseBody, VerifyResp::class.java)

                    // The order is: tokens, UUID and status are replaced, cookies are queued for
                    // generic logins, a local account is added, and only then is the caller told.
                    // A generic login can therefore also send cookieSet to the same callback.
                    verifyResp.let { resp ->
                        Log.d("mbid_debug", "response received")
                        AccessTokenManager.currentAccessToken = resp.accessToken
                        AccessTokenManager.accessTokenExpiresAt = resp.accessTokenExpiresAt
                        AccessTokenManager.currentRefreshToken = resp.refreshToken
                        AccessTokenManager.refreshTokenExpiresAt = resp.refreshTokenExpiresAt
                        AccessTokenManager.currentUUID = resp.user.uuid
                        AccessTokenManager.currentRefreshTokenStatus = ActiveTokenReason.SUCCESS_REFRESH

                        if (resp.isGeneric) {
                            setCrossDomainCookie(resp.accessToken, LoginState.LOGIN, callback)
                        }

                        AccountMangerHelper.addLocalAccount(
                            MbId(0, resp.user.uuid, resp.user.handle, resp.user.email, "", resp.identityToken)
                        )

                        // The caller receives only the access token, its expiry, the success flag
                        // and the user, not the refresh token.
                        val data = SampleVerifyResp()
                        data.accessToken = resp.accessToken
                        data.success = resp.success
                        data.user = resp.user
                        data.accessTokenExpiresAt = resp.accessTokenExpiresAt
                        callback?.success(data)
                    }
                }

                override fun failure(responseBody: String?, response: Response?, error: Throwable?) {
                    super.failure(responseBody, response, error)
                    callback?.failure(responseBody ?: "", error)
                }
            })
    }

    /**
     * SMS version of verifyEmail. It uses the same six-digit check, the same saved verify token
     * and challenge, and the same token, cookie and account updates on success, but sends to
     * verifySMSUrl.
     */
    fun verifySMS(code: String, callback: MBIDVerifyCallback?) {
        val p = Pattern.compile("^[0-9]{6}$")
        val m = p.matcher(code)
        if (!m.find()) {
            callback?.failure(
                "code format error it should be ^[0 - 9]{ 6 }$",
                java.lang.Exception("code format error it should be ^[0 - 9]{ 6 }$")
            ); return
        }
        val mbidAuth = MbIdAuth()
        mbidAuth.verifyToken = MBIDInternal.getInternal().MBID_VERIFY_TOKEN
        mbidAuth.code = code
        mbidAuth.challengeResponse = MBIDInternal.getInternal().MBID_VERIFY_CHALLENGE
        HttpRequest.put(MBIDApiUrl().verifySMSUrl,
            Gson().toJson(mbidAuth), object : MBIDHttpCallback() {
                override fun success(responseBody: String?, response: Response?, request: Request?) {
                    super.success(responseBody, response, request)
                    val verifyResp = Gson().fromJson(responseBody, VerifyResp::class.java)

                    verifyResp.let { resp ->
                        AccessTokenManager.currentAccessToken = resp.accessToken
                        AccessTokenManager.accessTokenExpiresAt = resp.accessTokenExpiresAt
                        AccessTokenManager.currentRefreshToken = resp.refreshToken
                        AccessTokenManager.refreshTokenExpiresAt = resp.refreshTokenExpiresAt
                        AccessTokenManager.currentUUID = resp.user.uuid
                        AccessTokenManager.currentRefreshTokenStatus = ActiveTokenReason.SUCCESS_REFRESH

                        if (resp.isGeneric) {
                            setCrossDomainCookie(resp.accessToken, LoginState.LOGIN, callback)
                        }

                        val mbId = MbId(0, resp.user.uuid, resp.user.handle, resp.user.email, "", resp.identityToken)
                        AccountMangerHelper.addLocalAccount(mbId)

                        AccountMangerHelper.addLocalAccount(mbId)

                        val data = SampleVerifyResp()
                        data.accessToken = resp.accessToken
                        data.success = resp.success
                        data.user = resp.user
                        data.accessTokenExpiresAt = resp.accessTokenExpiresAt
                        callback?.success(data)
                    }
                }

                override fun failure(responseBody: String?, response: Response?, error: Throwable?) {
                    super.failure(responseBody, response, error)
                    callback?.failure(responseBody ?: "", error)
                }
            })
    }

    /**
     * Chooses which cookie events setCrossDomainCookie writes; the callers map login, refresh and
     * logout onto these three values.
     */
    enum class LoginState {
        LOGIN, REFRESH, LOGOUT
    }
}
