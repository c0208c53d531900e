package com.drasaren.tomodoko.data.repo

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.data.Popup
import com.drasaren.tomodoko.data.PopupToAcknowledge
import com.drasaren.tomodoko.data.RequestErrorBody
import com.drasaren.tomodoko.data.StartAppResult
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.enums.AuthState
import com.drasaren.tomodoko.enums.RequestState
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialType
import com.drasaren.tomodoko.ui.setting.notification.popup.PopupsFeature
import com.drasaren.tomodoko.utility.PopsUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import com.drasaren.tomodoko.utility.toErrorCode
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.flow.MutableStateFlow

class UserRepository(
    val appContext: Context,
) {
    private val _authState: MutableLiveData<AuthState> = MutableLiveData()
    private val _friends: MutableLiveData<Map<Int, AgentProfile>> = MutableLiveData()
    private val _pendingInvitationCount: MutableLiveData<Int> = MutableLiveData()
    private val _blockedUserCount: MutableLiveData<Int> = MutableLiveData()
    private val _initWithAuthedStateEvent: SingleLiveEvent<StartAppResult> = SingleLiveEvent()
    private val _canRefer: MutableLiveData<Boolean> = MutableLiveData()
    val friendList: LiveData<Map<Int, AgentProfile>> = _friends
    private val _giftList: MutableLiveData<List<Gift>> = MutableLiveData()
    private val _rtsDatingPhotoHost: MutableLiveData<String> = MutableLiveData()
    private val _popups: MutableLiveData<List<Popup>> = MutableLiveData()
    val popups: LiveData<List<Popup>> = _popups
    private val _removedFromFamilyPopups: MutableLiveData<List<PopupToAcknowledge>> = MutableLiveData()
    private val _familyInvitationPopups: MutableStateFlow<List<PopupToAcknowledge>> = MutableStateFlow(emptyList())
    private val _familyPlanExpiredPopups: MutableStateFlow<List<PopupToAcknowledge>> = MutableStateFlow(emptyList())
    private val _unreadFeedNotifications: MutableStateFlow<Int> = MutableStateFlow(0)

    /**
     * Returns the request state with a code. A missing token is not an error: the state becomes
     * UNAUTHED and the call reports SUCCESS with 200.
     */
    suspend fun startV2(): Pair<RequestState, Int> {
        val accessToken = mbidManager.getBFFToken()
        if (accessToken == null) {
            Log.d("UserRepository", "start but not authed")
            // postValue is used throughout because this suspend function may run off the main
            // thread.
            _authState.postValue(AuthState.UNAUTHED)
            return RequestState.SUCCESS to 200
        }
        try {
            val response = dataSource.start()
            if (response.isSuccessful) {
                // A null body throws here. The outer catch turns that into FAIL with code 920.
                val body = response.body()!!
                val startResult = Gson().fromJson(body, StartAppResult::class.java)
                val config = startResult.config
                val friendList = startResult.friendList
                val blockingList = startResult.blockingList
                val profile = startResult.profile
                val pendingRequestCount = startResult.pendingRequestCount
                val statusIcon = startResult.statusIcon
                val rtsGooglePlayProducts = startResult.products
                val pops = startResult.pops
                val giftList = startResult.gifts
                val popups = startResult.popups
                val popupsToAcknowledge = startResult.popupsToAcknowledge
                val unreadFeedNotifs = startResult.unreadFeedNotifs

                // update config
                ToMoConfig.overrideConfig(config)

                // connect to rts server
                realtimeServer.connect(config.rts)
                // For example, host "h" gives "h/mobile/tomodoko/attachment". The same value is
                // posted and cached for media download.
                val rtsHost = "${config.rts.host}/mobile/tomodoko/attachment"
                _rtsDatingPhotoHost.postValue(rtsHost)
                CachedData.cacheRTSHostForMediaDownload(appContext, rtsHost)

                // update friend list
                _friends.postValue(friendList.associateBy({ it.id }, { it }))

                // update blocked user count
                _blockedUserCount.postValue(blockingList.size)

                // update my status
                if (statusIcon != null) statusUpdateManager.updateSelfIconData(statusIcon.currentStatusIcon)

                // update available products
                if (rtsGooglePlayProducts != null) {
                    BillingClientLifecycle.getInstance(appContext)
                        .setAvailableProducts(rtsGooglePlayProducts)
                }

                // unlock features
                if (pops != null) {
                    _canRefer.postValue(pops.can_refer)
                    // The pops count is used to unlock features before it is stored.
                    checkUnlockFeatures(profile, pops.count)
                    PopsUtils.setPopsCount(appContext, pops.count)
                }

                // gift list
                if (giftList != null) _giftList.postValue(
                    giftList.sortedBy { it.order }
                )

                // popups
                if (popups != null) {
                    this._popups.postValue(popups)

                    // get rid of free trial extension after popup
                    val lastPopup = popups.lastOrNull()
                    // Only the last popup is checked. A matching free trial popup earlier in the
                    // list leaves the flag as it is.
                    if (
                        lastPopup != null &&
                        lastPopup.type == FreeTrialType.FREE_TRIAL_END.desc &&
                        lastPopup.data.feature == PopupsFeature.FRIEND_LATEST_UPDATE_NOTIFICATIONS.desc
                    ) {
                        SharedPrefUtils.setFriendLatestUpdateFreeTrial(false)
                    }
                }

                // popups_to_acknowledge
                if (popupsToAcknowledge != null) {
                    _removedFromFamilyPopups.postValue(
                        popupsToAcknowledge.filter { popup ->
                            popup.type == "removed_from_family"
                        }
                    )
                    // A MutableStateFlow skips a value equal to the current one. An unchanged
                    // filtered list is therefore not delivered again to collectors.
                    _familyInvitationPopups.emit(
                        popupsToAcknowledge.filter { popup ->
                            popup.type == "receive_family_invitation"
                        }
                    )
                    _familyPlanExpiredPopups.emit(
                        popupsToAcknowledge.filter { popup ->
                            popup.type == "family_subscription_expired"
                        }
                    )
                }

                // feed notifications
                if (unreadFeedNotifs != null) {
                    _unreadFeedNotifications.emit(unreadFeedNotifs)
                }

                // set auth state
                _authState.postValue(if (profile.name != null) AuthState.AUTHED else AuthState.AUTHED_BUT_NOT_INITIALIZED)

                // set first time start with authed
                SharedPrefUtils.onStartWithAuth()

                // set first time opening app timestamp
                SharedPrefUtils.setFirstTimeOpeningAppTimestamp(System.currentTimeMillis())

                // set pending invitation count
                _pendingInvitationCount.postValue(pendingRequestCount.result)

                // The whole start result goes out as a one-shot event after the individual
                // LiveData values have been posted.
                _initWithAuthedStateEvent.postValue(startResult)
                return RequestState.SUCCESS to 200
            } else {
                // error getting config
                val errorBody = response.errorBody()
                // The error body is read into a string once here. That string is reused both for
                // logging and for parsing the error code below.
                val message = errorBody?.string() ?: ""
                Log.d("UserRepository", "get config fail: ${response.code()}, ${response.message()}")
                logToCrashlytics("code: ${response.code()}")
                logToCrashlytics("error body: $message")
                recordExceptionToCrashlytics(
                    Throwable("FAIL_TO_START_APP")
                )
                val code = response.code()
                // On 401 the token is refreshed first. If the refresh throws, the result is FAIL
                // with 401 and the body is not parsed.
                if (code == 401) {
                    try {
                        dataSource.getLatestAuthToken()
                    } catch (e: Exception) {
                        Log.d("UserRepository", e.message.toString())
                        return RequestState.FAIL to code
                    }

                    var responseCode = code
                    try {
                        response.errorBody()?.let {
                            val errorResponseBody =
                                Gson().fromJson(message, RequestErrorBody::class.java)
                            val errorCode = errorResponseBody.code
                            // Only this body code replaces 401 in the result, and it also clears
                            // user related data. Any other body code still returns 401.
                            if (errorCode == 40199) {
                                responseCode = errorCode
                                clearUserRelatedData()
                            }
                        }
                    } catch (e: Exception) {
                        Log.d("UserRepository", e.message.toString())
                    }
                    return RequestState.FAIL to responseCode
                }
                return RequestState.FAIL to code
            }
        } catch (e: Exception) {
            Log.d("UserRepository", "exception: $e")
            e.message?.let { logToCrashlytics(it) }
            recordExceptionToCrashlytics(e)
            // The first matching branch wins. The network and TLS types above sit before the
            // IOException branch, so their codes come from toErrorCode and not from the generic
            // 929.
            return when (e) {
                is UnknownHostException,
                is ConnectException,
                is SocketTimeoutException,
                is CertPathValidatorException,
                is SSLHandshakeException,
                is CertificateException,
                is SSLPeerUnverifiedException,
                is SocketException -> RequestState.FAIL to e.toErrorCode()

                is NullPointerException -> RequestState.FAIL to 920
                is IllegalStateException -> RequestState.FAIL to 922
                is IOException -> {
                    recordExceptionToCrashlytics(
                        Throwable("FAIL_TO_START_APP_IO_EXCEPTION")
                    )
                    when {
                        // The GMS check runs before the registration check, so an exception
                        // matching both gives 924.
                        e.isGMSNotAvailable() -> RequestState.MISSING_INSTANCEID_SERVICE to 924
                        e.isTooManyRegistration() -> RequestState.TOO_MANY_REGISTRATIONS to 928
                        else -> RequestState.FAIL to 929
                    }
                }

                else -> {
                    recordExceptionToCrashlytics(
                        Throwable("FAIL_TO_START_APP_UNKNOWN_EXCEPTION")
                    )
                    RequestState.FAIL to 929
                }
            }
        }
    }

    /**
     * The data source takes a list, so the single uid is wrapped in one.
     */
    suspend fun stopRequestingLocationUpdate(uid: Int) =
        dataSource.stopRequestingLocationUpdate(listOf(uid))

    suspend fun stopShakeToAddFriends() =
        dataSource.stopShakeToAddFriends()

    companion object {
        // @Volatile makes a write to INSTANCE visible to other threads.
        @Volatile
        private var INSTANCE: UserRepository? = null

        private const val MISSING_INSTANCEID_SERVICE = "MISSING_INSTANCEID_SERVICE"
        private const val TOO_MANY_REGISTRATIONS = "TOO_MANY_REGISTRATIONS"
    }
}
