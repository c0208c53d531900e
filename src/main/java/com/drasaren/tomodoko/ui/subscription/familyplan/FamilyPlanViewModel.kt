/*
 * Backs a family-plan screen by holding the loaded family in one state flow and deriving the
 * screen's lists and flags from it: member rows, invite candidates, expiry, opt-out and membership
 * benefits. Each derived value is a StateFlow shared while collected, kept alive five seconds
 * after the last collector leaves, and seeded with an empty or false value. The family starts as
 * null, and each flow mapped from it in this class then yields an empty list or false. User
 * actions launch coroutines in viewModelScope, and one-shot outcomes such as error codes reach the
 * UI through SingleLiveEvent-backed LiveData. Loading starts from the init block.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.subscription.familyplan.Family
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.subscription.membership.BadgeSelectorUiModel
import com.drasaren.tomodoko.ui.subscription.membership.MembershipBenefitUiModelV2
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FamilyPlanViewModel(
    application: Application, val familyId: Long
) : BaseAndroidViewModel(application) {
    /**
     * Busy flag for the whole screen; blockAllUi wraps the setter in a lambda so it can be handed
     * around as a callback.
     */
    val _isUiBlocked: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isUiBlocked: StateFlow<Boolean> = _isUiBlocked
    val blockAllUi = { isBlocked: Boolean -> _isUiBlocked.value = isBlocked }

    /**
     * In the code shown, this carries either NO_INTERNET_CODE after an IOException or the HTTP
     * status code of an unsuccessful response.
     */
    val _errorEvent = SingleLiveEvent<Int>()
    val errorEvent = _errorEvent as LiveData<Int>

    val _failedToGetFamilyDetailEvent = SingleLiveEvent<Int>()
    val failedToGetFamilyDetailEvent = _failedToGetFamilyDetailEvent as LiveData<Int>

    /**
     * Single source of truth for the screen; every family-derived flow below recomputes whenever a
     * new value is assigned here.
     */
    val _family = MutableStateFlow<Family?>(null)
    val family: StateFlow<Family?> = _family

    /**
     * Rows come out in a fixed order: title, joined members with the manager first, pending
     * members, then an optional invite row; a null family gives an empty list.
     */
    val familyMembers: StateFlow<List<FamilyPlanMemberUiModel>> = family.map { family ->
        val output = mutableListOf<FamilyPlanMemberUiModel>()

        family?.let {
            val manager = family.info.manager
            // The current user is the manager when their stored UID matches the manager's id; only
            // then is an invite row offered.
            val isManager = manager.id == SharedPrefUtils.UID
            val numOfCurrentMember = family.members.count()
            // A null pending list counts as zero pending members.
            val numOfPendingMember = family.pendingMembers?.count() ?: 0
            // A family plan has five seats, shared by current and pending members
            val remainingMemberSlots = 5 - (numOfCurrentMember + numOfPendingMember)

            output.add(
                element = FamilyPlanMemberUiModel.Title(
                    manager = manager,
                )
            )

            // Sorting on a Boolean in descending order puts true first, so the manager leads; the
            // sort is stable, so the other members keep their server order.
            val sortedMember = family.members.sortedByDescending { it.id == manager.id }
            sortedMember.forEach { member ->
                output.add(
                    element = FamilyPlanMemberUiModel.Member(
                        profile = ShortProfile(member),
                        isPending = false,
                        managerUid = manager.id,
                    )
                )
            }

            // Pending members follow the joined ones, marked as pending.
            family.pendingMembers?.forEach { member ->
                output.add(
                    element = FamilyPlanMemberUiModel.Member(
                        profile = ShortProfile(member),
                        isPending = true,
                        managerUid = manager.id,
                    )
                )
            }

            // Example: with 3 members and 1 pending, 5 - 4 = 1 seat is left and the row shows 1.
            // With 5 or more people the value is zero or negative, and no invite row is added.
            if (isManager && remainingMemberSlots > 0) {
                output.add(
                    element = FamilyPlanMemberUiModel.InviteOption(
                        quotaRemained = remainingMemberSlots,
                    )
                )
            }
        }

        output
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), emptyList())

    val _leaveOrDismissFamilyEvent = SingleLiveEvent<Boolean>()
    val leaveOrDismissFamilyEvent: LiveData<Boolean> = _leaveOrDismissFamilyEvent

    /**
     * combine waits for one value from each source before emitting; because the family starts as
     * null, the invite list is first built against a null family.
     */
    private val membersToInvite: StateFlow<List<InvitePlanMemberUiModel>> =
        userRepository.friendList.asFlow().combine(family) { friendList, family1 ->
            // Until the family loads, nobody is invitable; members and pending invitees come
            // first, and no one can be invited twice.
            buildInviteMemberList(friendList, family1)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), emptyList())

    /**
     * The raw query text; search is the callback the UI calls on every text change, and it
     * replaces the value.
     */
    val searchQuery = MutableStateFlow("")
    val search: (String) -> Unit = { query -> searchQuery.value = query }
    /**
     * Rebuilds whenever the query or the candidate list changes, so new friends or family changes
     * show up without retyping.
     */
    val filteredMemberToInvite: StateFlow<List<InvitePlanMemberUiModel>> =
        searchQuery.combine(membersToInvite) { query, friendList ->
            if (query.isEmpty()) {
                // An empty query skips filtering and returns the full candidate list.
                friendList
            } else {
                // This is a case-insensitive substring match on the name.
                InviteMemberFilter(query, friendList).filter()
            }
        }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), emptyList())

    /**
     * True only when the membership id equals 0. A null family or null membership compares null
     * with 0, which gives false.
     */
    val isExpired: StateFlow<Boolean> = family.map { family ->
        family?.info?.membership?.id == 0
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), false)

    // Members may always opt out; the manager only once the membership has expired
    val isOptOutEnabled: StateFlow<Boolean> = family.map { family ->
        if (family == null) {
            false
        } else if (family.info.manager.id == SharedPrefUtils.UID) {
            // Comparing with true treats a null membership the same as not expired, which keeps
            // opt-out disabled for the manager.
            family.info.membership?.isExpired() == true
        } else {
            true
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), false)

    /**
     * Example: isExpired is true and the overview list has 0 entries, so the button shows. A null
     * list gives a null size, which is not 0, so the button stays hidden.
     */
    val isPlanOfferButtonVisible: StateFlow<Boolean> =
        userRepository.familyOverview.combine(
            isExpired
        ) { list, isExpired ->
            isExpired && 0 == list?.size
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), false)

    /**
     * Without a loaded membership the selector is empty; otherwise it is a single badge built from
     * both the displayed and the actual membership.
     */
    val selectorOptions: StateFlow<List<BadgeSelectorUiModel>> =
        userRepository.membership.asFlow()
            .combine(userRepository.displayMembership.asFlow()) { membership, displayedMembership ->
                if (membership == null) return@combine emptyList()

                listOf(
                    BadgeSelectorUiModel(displayedMembership, membership)
                )

            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), emptyList())

    /**
     * Plus and Premium each produce a title, six benefit rows and a closing detail row. Any other
     * membership id, a null membership or a null family produces an empty list.
     */
    val membershipBenefits: StateFlow<List<MembershipBenefitUiModelV2>> = family.map { family ->
        val output = mutableListOf<MembershipBenefitUiModelV2>()
        val familyMembership = family?.info?.membership

        if (family != null && familyMembership != null) {
            if (familyMembership.id == MembershipType.PLUS.type) {
                // Only the Plus title shows when the current user joined; it is null if the user
                // is not among the joined members.
                val thisMember = family.members.find { member -> member.id == SharedPrefUtils.UID }
                output.add(
                    element = MembershipBenefitUiModelV2.Title(
                        membership = familyMembership,
                        joinedTimestamp = thisMember?.joinedAt,
                    )
                )
                output.add(
                    element = MembershipBenefitUiModelV2.Benefit(
                        content = getApplication<Application>().getString(2132019340),
                        membershipType = MembershipType.PLUS,
                    ),
                )
                // The limit from ToMoConfig is converted to text and filled into the formatted
                // resource string.
                output.add(
                    element = MembershipBenefitUiModelV2.Benefit(
                        content = getApplication<Application>().getString(
                            2132019260,
                            ToMoConfig.PLUS_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.toString()
                        ),
                        membershipType = MembershipType.PLUS,
                    ),
                )
                output.add(
                    element = MembershipBenefitUiModelV2.Benefit(
                        content = getApplication<Application>().getString(2132019262),
                        membershipType = MembershipType.PLUS,
                    ),
                )
                output.add(
                    element = MembershipBenefitUiModelV2.Benefit(
                        content = getApplication<Application>().getString(2132019266),
                        membershipType = MembershipType.PLUS,
                    ),
                )
                output.add(
                    element = MembershipBenefitUiModelV2.Benefit(
                        content = getApplication<Application>().getString(2132019284),
                        membershipType = MembershipType.PLUS,
                    ),
                )
                output.add(
                    element = MembershipBenefitUiModelV2.Benefit(
                        content = getApplication<Application>().getString(2132019282),
                        membershipType = MembershipType.PLUS,
                    ),
                )
                output.add(
                    element = MembershipBenefitUiModelV2.CheckDetail(MembershipType.PLUS)
                )
            } else if (familyMembership.id == MembershipType.PREMIUM.type) {
                // The Premium title gets no joined timestamp, unlike the Plus title.
                output.add(
                    element = MembershipBenefitUiModelV2.Title(
                        membership = familyMembership,
                    )
                )
                output.add(
                    element = MembershipBenefitUiModelV2.Benefit(
                        content = getApplication<Application>().getString(2132019342),
                        membershipType = MembershipType.PREMIUM,
                    ),
                )
                output.add(
                    element = MembershipBenefitUiModelV2.Benefit(
                        content = getApplication<Application>().getString(
                            2132019296,
                            ToMoConfig.PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.toString()
                        ),
                        membershipType = MembershipType.PREMIUM,
                    ),
                )
                // Benefits shared with the Plus plan keep the Plus type
                output.add(
                    element = MembershipBenefitUiModelV2.Benefit(
                        content = getApplication<Application>().getString(2132019262),
                        membershipType = MembershipType.PLUS,
                    ),
                )
                output.add(
                    element = MembershipBenefitUiModelV2.Benefit(
                        content = getApplication<Application>().getString(2132019266),
                        membershipType = MembershipType.PLUS,
                    ),
                )
                output.add(
                    element = MembershipBenefitUiModelV2.Benefit(
                        content = getApplication<Application>().getString(2132019284),
                        membershipType = MembershipType.PLUS,
                    ),
                )
                output.add(
                    element = MembershipBenefitUiModelV2.Benefit(
                        content = getApplication<Application>().getString(2132019282),
                        membershipType = MembershipType.PLUS,
                    ),
                )
                // The detail row is tagged with the family's own tier, even though some benefit
                // rows above carry the Plus type.
                output.add(
                    element = MembershipBenefitUiModelV2.CheckDetail(MembershipType.PREMIUM)
                )
            }
        }

        output
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), emptyList())

    /**
     * Each call launches a separate coroutine, so calling it again refreshes the family but does
     * not cancel a load already running.
     */
    fun getFamilyDetail() {
        // The loader receives the view model itself, so it can reach the view model's state while
        // it loads.
        viewModelScope.launch { FamilyDetailLoader(this@FamilyPlanViewModel).load() }
    }

    fun leaveFamily() {
        viewModelScope.launch { loadFamilyPlan() }
    }

    /**
     * This updates the display membership on the server, which also refreshes the cached self
     * profile. The family is refetched through the helper.
     */
    fun selectDisplayMembership(id: Int) {
        viewModelScope.launch {
            // Only IOException is caught here; any other exception thrown by the request is not
            // handled in this method.
            val response = try {
                initializeUserData(id)
            } catch (e: IOException) {
                // Posting the code and returning skips the response check below, since there is no
                // response to read.
                _errorEvent.postValue(NO_INTERNET_CODE)
                return@launch
            }
            // After a successful change the family is reloaded, so the benefit list and title
            // reflect the new display membership.
            if (response.isSuccessful) FamilyDetailLoader(this@FamilyPlanViewModel).load()
            else _errorEvent.postValue(response.code())
        }
    }

    fun inviteIntoFamily(uid: Int) {
        // Sending is handed to a helper that receives both the target uid and this view model.
        viewModelScope.launch { InvitationSender(uid, this@FamilyPlanViewModel).send() }
    }

    fun removeFromFamily(uid: Int) {
        viewModelScope.launch { removeFamilyMemberFlow(uid) }
    }

    fun cancelInvitation(uid: Int) {
        viewModelScope.launch { FamilyLoader(uid, this@FamilyPlanViewModel).load() }
    }

    /**
     * Initializers and init blocks run in the order they appear, so placing this block last means
     * every flow above exists before the first load starts.
     */
    init {
        getFamilyDetail()
    }

    companion object {
        private const val TAG = "FamilyPlanViewModel"
    }
}
