/*
 * Holds the state for a dating profile screen, which shows either the user's own profile or
 * another user's. Whether the profile is the user's own is decided once, at construction, by
 * comparing targetProfile's id with the stored UID. That choice makes profile and giftShowcase
 * read from repository LiveData or from local MutableStateFlows. Derived lists are built with
 * combine and shared through stateIn with WhileSubscribed(5000), so they are computed only while
 * collected and stay alive five seconds after the last collector leaves. Each public function
 * launches a coroutine in viewModelScope that hands this view model to a helper. One-time results
 * are exposed as LiveData backed by SingleLiveEvent.
 */
package com.drasaren.tomodoko.ui.dating.profile

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.SimpleResponseEvent
import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.data.dating.GiftShowcase
import com.drasaren.tomodoko.data.dating.InterestTag
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.dating.profile.gift.GiftActionResult
import com.drasaren.tomodoko.ui.dating.profile.gift.SendGiftUiModel
import com.drasaren.tomodoko.ui.dating.profile.picture.PersonalPhotoUiModel
import com.drasaren.tomodoko.ui.dating.profile.picture.PhotoPickerManager
import com.drasaren.tomodoko.utility.FreeHeartManager
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * When targetProfile is null, every self check here compares a null id against the stored UID.
 */
class DatingProfileViewModel(application: Application, val targetProfile: ShortProfile?) :
    BaseAndroidViewModel(application) {
    val freeHeartManager: FreeHeartManager =
        FreeHeartManager.getInstance(appContext)

    private val photoPickerManager =
        PhotoPickerManager.getInstance(appContext)

    /**
     * Source of profile when the viewed profile is not the user's own, and always the source for
     * actions.
     */
    val _profile: MutableStateFlow<DatingProfile?> = MutableStateFlow(null)

    // The own profile comes from the repository; any other profile is loaded into _profile
    val profile: StateFlow<DatingProfile?> =
        if (targetProfile?.id == SharedPrefUtils.getUID()) userRepository.datingProfile.asFlow()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
        else _profile

    /**
     * Feeds only info in this class and stays null until something assigns it.
     */
    val _distance: MutableStateFlow<Double?> = MutableStateFlow(null)

    val _giftShowcase: MutableStateFlow<GiftShowcase?> = MutableStateFlow(null)

    /**
     * Uses the same construction-time self check as profile, so both always come from the same
     * kind of source.
     */
    val giftShowcase: StateFlow<GiftShowcase?> =
        if (targetProfile?.id == SharedPrefUtils.getUID()) userRepository.selfGiftShowcase.asFlow()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
        else _giftShowcase

    /**
     * Read by info as likability and by friendGiftShowcase.
     */
    val _intimacyValue = MutableStateFlow<Float?>(null)
    val intimacyValue: StateFlow<Float?> = _intimacyValue

    val _sendFriendRequestEvent = SingleLiveEvent<SendFriendRequestEvent>()
    val sendFriendRequestEvent: LiveData<SendFriendRequestEvent> = _sendFriendRequestEvent

    val _getProfileResult = SingleLiveEvent<SimpleResponseEvent>()
    val getProfileResult: LiveData<SimpleResponseEvent> = _getProfileResult

    val _sendHeartError = SingleLiveEvent<Boolean>()
    val sendHeartError: LiveData<Boolean> = _sendHeartError

    /**
     * Each call launches a separate coroutine and passes that coroutine's own scope to observe.
     */
    val sendFriendRequest: () -> Unit = {
        viewModelScope.launch { ProfileLoadObserver(this@DatingProfileViewModel).observe(this) }
    }

    val sendGiftResult: (GiftActionResult) -> Unit = ViewModelEventHandler(1, this)

    val _shouldBlockUIs = MutableStateFlow(false)
    val shouldBlockUIs: StateFlow<Boolean> = _shouldBlockUIs

    val blockAllUIs: (Boolean) -> Unit = ViewModelEventHandler(0, this)

    /**
     * combine emits only after all four sources have produced a value. Because LiveData.asFlow
     * emits only once the LiveData holds a value, info stays an empty list until the view-history
     * count is set.
     */
    val info: StateFlow<List<ProfileInfoUiModel>> = combine(
        profile,
        intimacyValue,
        _distance,
        userRepository.datingProfileViewHistoryCount.asFlow(),
    ) { p, likability, distance, views -> ProfileInfoBuilder(this@DatingProfileViewModel).build(p, likability, distance, views) }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * A null profile or null interests both give an empty list.
     */
    val interestList: StateFlow<List<InterestTag>> = profile.map { it?.interests ?: emptyList() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Reads _profile directly instead of profile. For the user's own profile, the action list
     * therefore follows what is written into _profile, not the repository flow.
     */
    val actions: StateFlow<List<ProfileActionUiModel>> = combine(
        _profile,
        userRepository.friendsWithStatus,
        freeHeartManager.freeHeartCount.asFlow(),
        userRepository.nearbyDatingUsers.asFlow(),
    ) { p, friends, hearts, datingUsers -> ProfileActionsBuilder(this@DatingProfileViewModel).build(p, friends, hearts, datingUsers) }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * A null coin amount is passed to the builder as 0.
     */
    val selfGiftShowcase: StateFlow<List<SendGiftUiModel.SelfGifShowcase>> = combine(
        profile,
        userRepository.giftList.asFlow(),
        userRepository.bffCoinsAmount.asFlow(),
        giftShowcase,
    ) { p, gifts, coins, showcase -> selfGiftShowcaseBuilder(p, gifts, coins ?: 0, showcase) }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val friendGiftShowcase: StateFlow<List<SendGiftUiModel.FriendGifShowcase>> = combine(
        intimacyValue,
        giftShowcase,
    ) { intimacy, showcase -> FriendGiftShowcaseMapper(this@DatingProfileViewModel).map(intimacy, showcase) }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val startDownloadPhotoListFlow = photoPickerManager.startDownloadPhotoListFlow

    /**
     * A plain Flow without stateIn, so each collector runs its own mapping. Entries that are not
     * Photo are dropped.
     */
    val selfPhotoList: Flow<List<PersonalPhotoUiModel.Photo>> = photoPickerManager.photoList.map { items ->
        items.filterIsInstance<PersonalPhotoUiModel.Photo>()
    }

    /**
     * flowOn moves the combine and the mapping onto the IO dispatcher. stateIn then shares the
     * result in viewModelScope.
     */
    val friendPhotoListFlow: StateFlow<List<PersonalPhotoUiModel.Photo>> = combine(
        userRepository.rtsDatingPhotoHost.asFlow(),
        profile,
    ) { host, p -> PersonalPhotoMapper().map(host, p) }.flowOn(Dispatchers.IO)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    init {
        // Uses isSelf() rather than the UID comparison used by profile and giftShowcase.
        if (targetProfile?.isSelf() == true) {
            viewModelScope.launch { DownloadPhotoListCollector(this@DatingProfileViewModel).collect() }
        }
    }

    fun recordViewProfileHistory(uid: Int, action: String) {
        viewModelScope.launch { viewProfileFlowLambda(this@DatingProfileViewModel, uid, action) }
    }

    fun updateViewHistorySummary() {
        viewModelScope.launch { ViewHistoryCountLoader(this@DatingProfileViewModel)() }
    }

    /**
     * Does nothing when targetProfile or its id is null.
     */
    fun unblockUser() {
        targetProfile?.id?.let { id ->
            viewModelScope.launch { ProfileHistoryLoader(this@DatingProfileViewModel, id)() }
        }
    }

    fun getDatingProfile() {
        viewModelScope.launch { ProfileLoader(this@DatingProfileViewModel).load() }
    }

    fun getCoinsAmount() {
        viewModelScope.launch { ProfileRequestCollector(this@DatingProfileViewModel).collect() }
    }

    fun sendFreeHeart() {
        // Does nothing when targetProfile or its id is null. Otherwise sendHeart runs right away,
        // before the launched loader starts.
        targetProfile?.id?.let { id ->
            freeHeartManager.sendHeart()
            viewModelScope.launch { ProfileLoader2(this@DatingProfileViewModel, id).load() }
        }
    }

    companion object {
        private const val TAG = "DatingProfileViewModel"
    }
}
