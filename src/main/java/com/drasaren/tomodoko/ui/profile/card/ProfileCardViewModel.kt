/*
 * Backs the profile card screen by choosing which profile to show and deriving, from that choice,
 * whether the handle is editable and which membership cards apply. The chosen profile is the
 * signed-in user's own profile when no target was passed or the target has the same id; otherwise
 * it is the passed target. Every derived value is a StateFlow shared in viewModelScope that keeps
 * running for five seconds after its last subscriber leaves. updateHandle runs in a coroutine, and
 * failures are delivered through handleUpdateError.
 */
package com.drasaren.tomodoko.ui.profile.card

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.Utils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ProfileCardViewModel(application: Application, targetProfile: ShortProfile? = null) :
    BaseAndroidViewModel(application) {

    /**
     * Held as a flow only so that combine can pair the constructor's target with the signed-in
     * user.
     */
    private val targetProfileFlow = MutableStateFlow(targetProfile)

    val selfProfile: LiveData<AgentProfile?> = userRepository.userProperty
    /**
     * Example: with no target, or a target whose id equals self's, the card shows
     * self.toShortProfile(). With another user's target, or before self loads, it shows the
     * target. The value is null until the flow is first collected.
     */
    val profile: StateFlow<ShortProfile?> =
        combine(targetProfileFlow, selfProfile.asFlow()) { target, self -> if (self != null && (target == null || target.id == self.id)) self.toShortProfile() else target }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
    /**
     * A null handle gives null without calling Utils.
     */
    fun getSharedLink(handle: String?): String? = handle?.let { Utils.getShareLink(it) }

    val _handleUpdateError = SingleLiveEvent<Int>()
    val handleUpdateError: LiveData<Int> = _handleUpdateError

    /**
     * This is true only while the displayed profile has the signed-in user's id, and it starts
     * false so editing stays off until both flows emit.
     */
    val isHandleEditable: StateFlow<Boolean> = combine(userRepository.userProperty.asFlow(), profile) { selfProfile, profile ->
        selfProfile != null && selfProfile.id == profile?.id
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * PREMIUM gives two cards, premium then plus; PLUS gives plus alone; a null profile, a null
     * membership or any other id gives an empty list.
     */
    val membershipProfileCards: StateFlow<List<String>> = profile.map { profile ->
        when (profile?.membership?.id) {
            MembershipType.PREMIUM.type -> listOf("premium", "plus")
            MembershipType.PLUS.type -> listOf("plus")
            else -> listOf()
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), listOf())

    // A changed handle reaches the card through userProperty, which profile already combines.

    fun updateHandle(handle: String) {
        // Server failures are reported to the UI as their error code.
        viewModelScope.launch { HandleUpdateFlowCollector(this@ProfileCardViewModel, handle).collectUpdate() }
    }

    companion object {
        private const val TAG = "ShareCardViewModel"
    }

    /**
     * Pairs each named handle failure with a fixed integer errorCode.
     */
    enum class HandleUpdateError(val errorCode: Int) {
        INVALID(400),
        NOT_EDITABLE(40001),
        PROHIBITED_WORLD(40003),
        ALREADY_TAKEN(40901),
    }
}
