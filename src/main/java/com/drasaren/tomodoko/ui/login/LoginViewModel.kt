/*
 * Drives the email-code login screen through LiveData: the phase, the typed code, a resend
 * countdown, errors and events, plus auth state mirrored from the repository. Public calls launch
 * coroutines in viewModelScope that do the work. Two CountDownTimers feed the countdown and post
 * an expiry error. Failures from local code checks, the verification flows and the expiry timer
 * reach the screen as LoginError values on apiErrorPhase.
 */
package com.drasaren.tomodoko.ui.login

import android.app.Application
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.mbid.MBIDRequestVerificationResult
import com.drasaren.tomodoko.data.mbid.MBIDVerifyResult
import com.drasaren.tomodoko.data.user.LoginResultV2
import com.drasaren.tomodoko.enums.AuthState
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.synelix.mbid.loginsdk.data.model.SampleRequestVerifyResp
import com.synelix.mbid.loginsdk.data.model.SampleVerifyResp
import java.net.HttpURLConnection
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class LoginViewModel(application: Application) : BaseAndroidViewModel(application) {

    @JvmField var coolDownTimer: CountDownTimer? = null
    @JvmField var expiresInDownTimer: CountDownTimer? = null
    @JvmField var requestEmailVerificationResponse: SampleRequestVerifyResp? = null
    @JvmField var accessToken: String? = null

    private val _verifyCode = MutableLiveData<String>(null)

    /**
     * Starts at REQUEST_EMAIL; start moves it to GET_CONFIG, fastLogin to FAST_LOGIN and loginV2
     * to LOGIN.
     */
    @JvmField val _loginPhase = MutableLiveData(LoginPhase.REQUEST_EMAIL)
    private val _countDownSecond = MutableLiveData<Int>()

    /**
     * True only when the code without spaces has six characters, as with "123 456". Null gives
     * false because null == 6 is false. Digits are checked later in verifyEmailV2.
     */
    val isVerifyCodeInputComplete: LiveData<Boolean> =
        _verifyCode.map { code -> code?.replace(" ", "")?.length == 6 }
    val loginPhase: LiveData<LoginPhase> = _loginPhase
    val countDownSecond: LiveData<Int> = _countDownSecond
    val _accountDeactivatedEventV2 = SingleLiveEvent<LoginResultV2>()
    val accountDeactivatedEventV2 : LiveData<LoginResultV2> = _accountDeactivatedEventV2
    val _fastLoginFallbackEvent = SingleLiveEvent<String>()
    val fastLoginFallbackEvent : LiveData<String> = _fastLoginFallbackEvent
    val _apiErrorPhase = MutableLiveData<LoginError>()
    val apiErrorPhase: LiveData<LoginError> = _apiErrorPhase

    val authState = MediatorLiveData<AuthState>()

    enum class LoginPhase {
        REQUEST_EMAIL, VERIFY_EMAIL, VERIFY_CODE_EXPIRED, LOGIN, FAST_LOGIN, GET_CONFIG, MISSING_INSTANCEID_SERVICE, SERVICE_NOT_AVAILABLE, AUTHENTICATION_FAILED, PHONE_REGISTRATION_ERROR, TOO_MANY_REGISTRATIONS, ACCOUNT_REACTIVATE,
    }

    init {
        // MediatorLiveData observes userRepository.authState only while authState has an active
        // observer, so values are copied across only then.
        authState.addSource(userRepository.authState) { state -> authState.value = state }
    }

    fun updateVerifyCode(value: String) {
        _verifyCode.value = value
    }

    fun updateLoginPhase(value: LoginPhase) {
        _loginPhase.value = value
    }

    fun start() {
        Log.d(TAG, "start app")
        showLoading(true)
        _loginPhase.value = LoginPhase.GET_CONFIG
        // Loading is shown and the phase set on the calling thread before the IO work starts, so
        // observers see GET_CONFIG first.
        viewModelScope.launch(Dispatchers.IO, block = StartV2ResultHandler(this))
    }

    fun requestEmailVerificationV2(email: String) {
        // Old timers are cancelled and the countdown reset to 0 before the new request, so a
        // previous code's expiry timer cannot post an error during the new attempt.
        cancelTimer()
        _countDownSecond.value = 0
        val currentTimeMil = System.currentTimeMillis()
        viewModelScope.launch(block = MbidEmailVerificationFlowTask(this, email, currentTimeMil))
    }

    fun verifyEmailV2() {
        val verifyCodeInput = _verifyCode.value
        val code = verifyCodeInput?.replace(" ", "") ?: ""
        // Requires exactly six digits after spaces are removed: "12 34 56" passes, while "12345a"
        // fails and records a local 401 error with the current phase.
        val pass6VerifyCode = Pattern.compile("^\\d{6}$").matcher(code).matches()
        if (!pass6VerifyCode) {
            logToCrashlytics("verify code: $code")
            recordExceptionToCrashlytics(Throwable("FAIL_TO_VERIFY_EMAIL_LOCAL"))
            _apiErrorPhase.value =
                LoginError(_loginPhase.value, HttpURLConnection.HTTP_UNAUTHORIZED,null)
        } else viewModelScope.launch {
            mbidVerifyFlow(
                showLoading = true,
                request = verifyEmailAction(code),
                onError = verifyEmailErrorHandler()
            ).collect(accessTokenCollector())
        }
    }

    private fun verifyEmailAction(code: String): suspend () -> MBIDVerifyResult = VerifyEmailAction(this, code)

    /**
     * Posts rather than sets because it can run from the flow's catch on the IO dispatcher, where
     * setValue would throw.
     */
    private fun verifyEmailErrorHandler(): (Int?, String) -> Unit = { code, message ->
        logToCrashlytics("FAIL_TO_VERIFY_EMAIL: [$code] $message")
        recordExceptionToCrashlytics(Throwable("FAIL_TO_VERIFY_EMAIL"))
        _apiErrorPhase.postValue(LoginError(_loginPhase.value, code, message))
    }

    /**
     * A verified code gives the MBID access token, which logs in (AccessTokenCollector).
     */
    @Suppress("UNCHECKED_CAST")
    private fun accessTokenCollector(): FlowCollector<SampleVerifyResp> =
        AccessTokenCollector(this, 3) as FlowCollector<SampleVerifyResp>

    /**
     * The phase is posted, so the change reaches observers later on the main thread, possibly
     * after the launched coroutine has started.
     */
    fun fastLogin(identityToken: String, email : String? = null) {
        _loginPhase.postValue(LoginPhase.FAST_LOGIN)
        viewModelScope.launch { LoginFlowCoroutine(this@LoginViewModel, identityToken, email).invoke() }
    }

    fun reactivateAccount(accessToken : String? = null) {
        viewModelScope.launch { reactivateAccountCoroutine(accessToken) }
    }

    fun loginV2() {
        _loginPhase.postValue(LoginPhase.LOGIN)
        viewModelScope.launch { loginRequestCoroutine() }
    }

    fun updateAllSubscriptionStatus() {
        viewModelScope.launch(block = SubscriptionStatusFlowTask(this))
    }

    fun updateNormalBoostersStatus() {
        viewModelScope.launch(block = NormalBoosterStatusFlowTask(this))
    }

    suspend fun mbidRequestVerificationFlow(
        showLoading: Boolean = false,
        request: suspend () -> MBIDRequestVerificationResult,
        onError: (code: Int?, message: String) -> Unit,
    ): Flow<SampleRequestVerifyResp> {
        // onStart shows loading before the request. catch turns any thrown exception into onError
        // with NO_INTERNET_CODE and the exception's message. flowOn runs all of that upstream on
        // IO.
        return flow { requestVerificationFlowCollector(request, onError) }.onStart { this@LoginViewModel.showLoading(showLoading) }
            .catch { e -> onError(NO_INTERNET_CODE, e.message.orEmpty()) }.flowOn(Dispatchers.IO)
    }

    private suspend fun mbidVerifyFlow(
        showLoading: Boolean = false,
        request: suspend () -> MBIDVerifyResult,
        onError: (code: Int?, message: String) -> Unit,
    ): Flow<SampleVerifyResp> {
        // Same shape as mbidRequestVerificationFlow, used for the code check.
        return flow { verifyResultFlowCollector(request, onError) }.onStart { this@LoginViewModel.showLoading(showLoading) }
            .catch { e -> onError(NO_INTERNET_CODE, e.message.orEmpty()) }.flowOn(Dispatchers.IO)
    }

    fun getCoolDownTimer(coolDownSecond: Long): CountDownTimer {
        // Converts seconds to milliseconds and ticks every second. Each tick shows the whole
        // seconds left, so 59,400 ms shows 59, and onFinish sets 0. It uses setValue, so it must
        // be created and run on the main thread.
        return object : CountDownTimer(coolDownSecond * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                _countDownSecond.value = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                _countDownSecond.value = 0
            }
        }.start()
    }

    fun getExpiresInDownTimer(expiresInSecond: Long): CountDownTimer {
        // The tick does nothing; when the timer ends it posts a VERIFY_CODE_EXPIRED error with no
        // code or message.
        return object : CountDownTimer(expiresInSecond, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                _apiErrorPhase.postValue(LoginError(LoginPhase.VERIFY_CODE_EXPIRED, null, null))
            }
        }.start()
    }

    fun cancelTimer() {
        // Nulling each field after cancel makes repeated calls do nothing.
        coolDownTimer?.cancel()
        coolDownTimer = null
        expiresInDownTimer?.cancel()
        expiresInDownTimer = null
    }

    companion object {
        private const val TAG = "LoginViewModel"
        private const val ERROR_CODE_TOO_MANY_REQUEST = "too_many_request"
        private const val ERROR_CODE_INVALID_TYPO = "invalid_type"
        private const val ERROR_CODE_INVALID_CODE = "invalid_code"
        private const val ERROR_CODE_MAILBOX_NOT_FOUND = "mailbox_not_found"
        private const val ERROR_CODE_MX_RECORD_NOT_FOUND = "mx_record_not_found"
    }
}
