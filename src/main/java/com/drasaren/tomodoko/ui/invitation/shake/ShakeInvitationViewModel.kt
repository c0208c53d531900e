/*
 * Holds the shake screen's state that must outlive the fragment's view: whether the detector is
 * registered and the slider progress. One-shot error, invitation and unblock events are exposed
 * through SingleLiveEvent with public mutable backing fields, and repository LiveData is passed
 * through. aboutMemberShip folds membership and subscription LiveData into a StateFlow pair, which
 * the fragment both collects and reads through value. Network work runs in viewModelScope through
 * routines and collectors.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import android.app.Application
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.InvitationSendingResult
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ShakeInvitationViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * setUIVisible treats any value other than MAIN and SEARCH as NO_RESULT.
     */
    enum class ShakeUIType {
        MAIN, SEARCH, NO_RESULT
    }

    /**
     * The fragment sets and clears this only in sensorManagerRegister and unregisterListener,
     * keeping detector start and stop calls paired across view recreation.
     */
    var isRegisterSensorManager = false

    val _shakeToAddFriendsError = SingleLiveEvent<Pair<Int, String>>()
    val shakeToAddFriendsError: LiveData<Pair<Int, String>>
        get() = _shakeToAddFriendsError

    @JvmField val _invitationSendingResult = SingleLiveEvent<InvitationSendingResult>()
    val invitationSendingResult: LiveData<InvitationSendingResult>
        get() = _invitationSendingResult

    val _unblockCheckAgent = SingleLiveEvent<AgentProfile>()
    val unblockCheckAgent: LiveData<AgentProfile>
        get() = _unblockCheckAgent

    val serverMessage = userRepository.serverMessage

    val userProperty = userRepository.userProperty

    val currentLocation = userRepository.currentLocation

    /**
     * The default of 3 maps to 50 in getRange and to the 50 label in the fragment.
     */
    var seekbarProgress = 3

    /**
     * Slider codes 1–5 map to 5, 20, 50, 1000 and 20000; any other code, such as 0, gives 0.1.
     */
    fun getRange(seekBarCode: Int): Float {
        return when (seekBarCode) {
            1 -> 5f
            2 -> 20f
            3 -> 50f
            4 -> 1000f
            5 -> 20000f
            else -> .1f
        }
    }

    fun sendInvitation(body: UserApiService.InvitationBody) {
        viewModelScope.launch {
            sendInvitationRoutine(body)
        }
    }


    /**
     * The first element is true when the membership id differs from PREMIUM's type, including null
     * membership. The second is true only when the subscription flag is exactly true. combine
     * waits for both sources, so the value reads false to false until each has emitted, and
     * upstream stays active for 5 s after the last collector leaves.
     */
    val aboutMemberShip: StateFlow<Pair<Boolean, Boolean>> = combine(
        userRepository.membership.asFlow(), // 使用者membership
        userRepository.isSubscriptionEnabled.asFlow()  // 是否有開啟訂閱
    ) { userMembership, isSubscriptionEnabled ->
        Pair(userMembership?.id != MembershipType.PREMIUM.type, isSubscriptionEnabled == true)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000L),
        false to false
    )

    val premiumProductId: String?
        get() = iapRepository.premiumProductId


    fun setCurrentLocation(location: Location) {
        viewModelScope.launch {
            initCurrentLocationRoutine(location)
        }
    }

    fun shakeToAddFriends() {
        // The last stored status serves as the fallback position.
        val latLng = UpdatedStatus.getLatestUpdatedStatus(appContext)?.toLatLng()

        // The live location wins per coordinate; if neither source has one, null is passed to
        // shakeRequestRoutine.
        val lng =
            currentLocation.value?.longitude?.toFloat() ?: latLng?.longitude?.toFloat()
        val lat =
            currentLocation.value?.latitude?.toFloat() ?: latLng?.latitude?.toFloat()

        viewModelScope.launch {
            shakeRequestRoutine(lng, lat)
        }
    }

    fun stopShakeToAddFriends() {
        // With the config flag off, nothing is sent.
        if (!ToMoConfig.IS_STOP_SHAKE_TO_ADD_FRIEND_ENABLED) return

        viewModelScope.launch {
            ShakeRequestCollector(this@ShakeInvitationViewModel).collect()
        }
    }

    fun unblockUser(uid: Int) {
        viewModelScope.launch {
            UnblockUserCollector(this@ShakeInvitationViewModel, uid).collect()
        }
    }

    companion object {
        private const val TAG = "VibrateInvitationViewModel"
    }
}
