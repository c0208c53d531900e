/*
 * Holds the state for a screen that creates or edits a special place on a map: a stack of pages,
 * the chosen icon and name, the map position and address, and per-friend notification switches for
 * the place. Most state sits in MutableStateFlow fields exposed as read-only StateFlow, while
 * one-off results go out through SingleLiveEvent fields and replaying SharedFlow fields. Derived
 * values such as the current place, the shown name and button visibility are combined from these
 * flows with stateIn, which keeps upstream work running for five seconds after the last collector
 * leaves. Actions launch coroutines on viewModelScope and pass this view model to calls such as
 * savePlace, loadUserLocations and PlaceLookupAction. The starting page, editing mode, place id,
 * icon, name and position all come from the optional defaultArgs, so a null defaultArgs gives a
 * non-editing RESULT page with no place id.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.data.user.FriendPlaceDetail
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialLandmarkNotificationType
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.normalizeToLowercase
import com.drasaren.tomodoko.utility.toLatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpecialPlaceEditViewModel(application: Application, val defaultArgs: SpecialPlaceEditArgs?) :
    BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "SpecialPlaceEditViewModel"
        /**
         * Four distinct integer codes, 996 through 999, for the Int error events this view model
         * exposes.
         */
        const val ERROR_CODE_MISSING_PLACE_ID = 998
        const val ERROR_CODE_NO_MEMBERSHIP = 999
        const val ERROR_CODE_DUPLICATED_NAME = 997
        const val ERROR_CODE_INVALID_NAME = 996
    }

    /**
     * The page stack always starts with exactly one page: EDIT when defaultArgs asks for editing,
     * otherwise RESULT, including when defaultArgs is null.
     */
    val _pages =
        MutableStateFlow(
            if (defaultArgs?.isDefaultEditing == true) listOf(SpacialPlaceEditPage.EDIT) else listOf(
                SpacialPlaceEditPage.RESULT
            )
        )

    val pages: StateFlow<List<SpacialPlaceEditPage>> = _pages

    /**
     * Replay of one means a collector that subscribes after onFinished ran still receives the true
     * value.
     */
    val _finished = MutableSharedFlow<Boolean>(1)
    val finished: Flow<Boolean> = _finished

    /**
     * Empties the page stack before emitting finished, so anything watching pages sees no page
     * left when the finish signal arrives.
     */
    val onFinished = {
        _pages.update {
            listOf()
        }
        _finished.tryEmit(true)
        Unit
    }

    /**
     * True only while more than one page is stacked; for example, after toCategory adds a page to
     * the single starting page, the size is 2 and this turns true.
     */
    private val _isBack = pages.map { it.size > 1 }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), false
    )

    val isBack = _isBack

    val membership = userRepository.membership

    val currentLocation = userRepository.currentLocation

    val _setPlaceInstructionEvent = MutableStateFlow<SetPlaceInstructionEvent?>(null)

    val setPlaceInstructionEvent: StateFlow<SetPlaceInstructionEvent?> = _setPlaceInstructionEvent

    val onCloseWhileInstruction = {
        viewModelScope.launch { emitCloseInstruction(this@SpecialPlaceEditViewModel) }
        Unit
    }

    val onSkipWhileInstruction = {
        viewModelScope.launch { emitSkipInstruction(this@SpecialPlaceEditViewModel) }
        Unit
    }

    /**
     * Clears the instruction event synchronously, without launching a coroutine.
     */
    val onClearWhileInstruction = {
        _setPlaceInstructionEvent.update {
            null
        }
    }

    val toNextPlaceWhileInstruction = {
        viewModelScope.launch { PlaceLoadingJob(this@SpecialPlaceEditViewModel) }
        Unit
    }

    val _isUiBlocked = MutableStateFlow(false)
    val isUiBlocked: StateFlow<Boolean> = _isUiBlocked

    val blockAllUi = { isBlock: Boolean ->
        _isUiBlocked.update {
            isBlock
        }
    }

    /**
     * Null when defaultArgs or its placeId is null, in which case currentSpecialPlace stays null.
     */
    val _placeId = MutableStateFlow(defaultArgs?.placeId)

    /**
     * Re-matches whenever the place id or the repository's landmark list changes; yields null when
     * the list is null or no entry has a matching id.
     */
    val currentSpecialPlace =
        combine(
            _placeId,
            userRepository.specialLandmarkList.asFlow()
        ) { id, list ->
            list?.firstOrNull { it.id == id }
        }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(5000), null
        )

    val isEditing = MutableStateFlow(defaultArgs?.isDefaultEditing ?: false)

    val startEditing = {
        isEditing.update { true }
    }

    val _isDragging = MutableStateFlow(false)
    val isDragging: StateFlow<Boolean> = _isDragging

    val setIsDragging = { isDragging: Boolean ->
        _isDragging.update { isDragging }
    }

    /**
     * Passes defaultArgs?.defaultType straight through, so getLandmarkItem receives null when
     * there are no args.
     */
    val _placeItem =
        MutableStateFlow(SpecialLandmarkUtils.getLandmarkItem(defaultArgs?.defaultType))

    val placeItem: StateFlow<SpecialLandmarkUtils.LandmarkType> = _placeItem

    val setPlaceIcon = { type: String ->
        _placeItem.update {
            SpecialLandmarkUtils.getLandmarkItem(type)
        }
        Unit
    }

    val _displayingAddress = MutableStateFlow<String?>(null)
    val displayingAddress: StateFlow<String?> = _displayingAddress

    var isAutoToggleAll = false

    /**
     * Prefers the position from defaultArgs and falls back to the repository's current location;
     * null when neither is known.
     */
    fun getDefaultPosition(): LatLng? {
        return defaultArgs?.defaultPosition ?: currentLocation.value?.toLatLng()
    }

    /**
     * Computed once at construction, so a current location that arrives later does not change this
     * initial value; setDefaultMoveToPositionEvent covers that case.
     */
    val _moveToPositionEvent = MutableStateFlow(getDefaultPosition())
    val moveToPositionEvent: StateFlow<LatLng?> = _moveToPositionEvent


    /**
     * The address text is refreshed for any non-null position.
     */
    val detectAddressByPosition = { latLng: LatLng? ->
        if (latLng != null) {
            EditViewModelCallback(this, 1)(latLng)
        }
    }

    /**
     * The callback gets the looked-up position, null included, on the main thread.
     */
    val detectPositionByAddress = { address: String, onGetPin: (LatLng?) -> Unit ->
        SpecialPlaceEditErrorCallback(this, 1)(address, onGetPin)
    }

    /**
     * Replay of one lets a newly attached collector receive the most recent selected field.
     */
    val _currentEditSelectedType = MutableSharedFlow<EditSelectedType>(1)
    val currentEditSelectedType: SharedFlow<EditSelectedType> = _currentEditSelectedType

    /**
     * Opens the detail page for the selected field.
     */
    val setEditSelectedType: (EditSelectedType) -> Unit = EditViewModelCallback(this, 4)

    val _setSpecialPlaceFinishedEvent = SingleLiveEvent<SetSpecialPlaceFinishedEvent>()
    /**
     * The upcast exposes the event as read-only LiveData while posting stays possible only through
     * the private-style underscore field.
     */
    val setSpecialPlaceFinishedEvent = _setSpecialPlaceFinishedEvent as LiveData<SetSpecialPlaceFinishedEvent>

    val _setPlaceErrorEvent = SingleLiveEvent<Int>()
    val setPlaceErrorEvent = _setPlaceErrorEvent as LiveData<Int>

    val _modifyNotificationSuccess = MutableSharedFlow<Boolean>(1)

    val modifyNotificationSuccess: Flow<Boolean> = _modifyNotificationSuccess

    val _customizedPlaceName = MutableStateFlow(defaultArgs?.customizedPlaceName)

    /**
     * Computes the name synchronously, unlike placeName, which only updates while it has a
     * collector. A HOME icon always yields "HOME"; a non-blank custom name wins next; otherwise
     * the cached placeName value is used, or the OTHER icon's description string when that value
     * is empty and the icon has a description resource.
     */
    fun resolvePlaceName(): String {
        val placeItem = placeItem.value
        var placeName = _customizedPlaceName.value
        // Reads the cached value of the placeName flow declared below, which holds its initial
        // empty string until something has collected it.
        val defaultName = this.placeName.value
        placeName = when {
            placeItem.type == "HOME" -> "HOME"
            placeName.isNullOrBlank() -> {
                if (defaultName.isEmpty() && placeItem.type == SpecialLandmarkUtils.LandmarkType.OTHER.type && placeItem.descriptionResource != null) {
                    appContext.getString(placeItem.descriptionResource!!)
                } else {
                    defaultName
                }
            }

            else -> {
                placeName
            }
        }
        return placeName
    }

    /**
     * Recomputes when the custom name, the matched place or the icon changes. Example: icon OTHER,
     * no custom name and a place whose description is empty gives the icon's description string;
     * with a custom name "Gym" it gives "Gym".
     */
    val placeName = combine(
        _customizedPlaceName,
        currentSpecialPlace,
        placeItem
    ) { customize: String?, specialPlace: UserLocationsResult?, placeItem: SpecialLandmarkUtils.LandmarkType ->
        when {
            placeItem.type == SpecialLandmarkUtils.LandmarkType.HOME.type -> SpecialLandmarkUtils.LandmarkType.HOME.type
            customize.isNullOrBlank() -> {
                if (specialPlace?.getPlaceDesc(appContext)
                        ?.isEmpty() == true && placeItem.type == SpecialLandmarkUtils.LandmarkType.OTHER.type &&
                    placeItem.descriptionResource != null
                ) {
                    appContext.getString(placeItem.descriptionResource)
                } else {
                    specialPlace?.getPlaceDesc(appContext).orEmpty()
                }
            }

            else -> {
                customize
            }
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        initialValue = ""
    )

    val setCustomizedPlaceName = { name: String? ->
        _customizedPlaceName.update { name }
    }

    val _deletePlaceErrorEvent = SingleLiveEvent<Int>()
    val deletePlaceErrorEvent = _deletePlaceErrorEvent as LiveData<Int>

    val specialPlaceDeletedEvent = userRepository.specialPlaceDeletedEvent

    /**
     * Recomputed only when isDragging or isEditing emits; the instruction event is read at that
     * moment and not observed, so a change to it alone does not update this value.
     */
    val isCloseButtonVisible = combine(
        isDragging,
        isEditing
    ) { isDragging, isEditing ->
        isDragging || (isEditing && !(_setPlaceInstructionEvent.value is SetPlaceInstructionEvent.OnPlaceSetup))
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), false
    )

    /**
     * Same inputs and rule as isEditingButtonVisible below: shown only while editing, not
     * dragging, and not in the OnPlaceSetup instruction.
     */
    val isSwitchIconButtonVisible = combine(
        isDragging,
        isEditing
    ) { isDragging, isEditing ->
        !isDragging && isEditing && !(_setPlaceInstructionEvent.value is SetPlaceInstructionEvent.OnPlaceSetup)
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), false
    )

    val isEditingButtonVisible = combine(
        isDragging,
        isEditing
    ) { isDragging, isEditing ->
        !isDragging && isEditing && !(_setPlaceInstructionEvent.value is SetPlaceInstructionEvent.OnPlaceSetup)
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), false
    )

    /**
     * The location can move only while editing with args present, and never for places opened from
     * the timeline or when the night place is being set as home.
     */
    val isPlaceLocationMutable = isEditing.map { isEditing ->
        isEditing && defaultArgs != null && !(defaultArgs.isFromTimeline() || defaultArgs.isSetNightPlaceAsHome)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        false
    )

    /**
     * Each friend's following-place detail becomes one row of switches for this place.
     */
    fun updateNotificationSettings(followingPlaceDetailList: List<FriendPlaceDetail>?) {
        // The list builder runs on the IO dispatcher; a null list is treated as an empty one.
        viewModelScope.launch(Dispatchers.IO) {
            FollowingPlaceListBuilder(this@SpecialPlaceEditViewModel, followingPlaceDetailList.orEmpty())
        }
    }

    /**
     * Does nothing when no current place is matched; otherwise the instruction event is cleared
     * before loadUserLocations runs with the captured place.
     */
    fun deletePlace() {
        val currentSpecialPlace = currentSpecialPlace.value
        currentSpecialPlace ?: return
        viewModelScope.launch {
            _setPlaceInstructionEvent.update { null }
            loadUserLocations(currentSpecialPlace)
        }
    }

    fun getShouldShowNotificationInstruction(): Boolean {
        // Without defaultArgs the instruction is never shown.
        return defaultArgs?.shouldShowPlaceNotificationInstruction(appContext) ?: false
    }

    /**
     * False when there are no args, since null never equals "HOME".
     */
    fun isHomePlace() = defaultArgs?.defaultType == "HOME"
    val _notificationSettings = MutableStateFlow<List<UserFollowingPlaceUiModel>?>(null)

    fun getNotificationSettings() {
        viewModelScope.launch(block = NotificationRequestCollector(this))
    }

    /**
     * False while settings are still null; true as soon as any friend has departure, pre-arrive or
     * arrive enabled.
     */
    val isAnyNotificationEnabled = _notificationSettings.map { settings ->
        settings?.any {
            it.isDepartureEventEnabled || it.isPreArriveEventEnabled || it.isArriveEventEnabled
        } == true
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        false
    )

    /**
     * Clears isAutoToggleAll before launching, so the flag is already false when the Boolean
     * overload of updateNotificationSettings runs.
     */
    fun modifyAllNotification(isChecked: Boolean) {
        isAutoToggleAll = false
        viewModelScope.launch {
            updateNotificationSettings(isChecked)
        }
    }

    /**
     * Distinguishes "not loaded yet" (null, gives false) from "loaded with no friends" (empty
     * list, gives true).
     */
    val isFriendListEmpty = _notificationSettings.map {
        it != null && it.isEmpty()
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        false
    )

    /**
     * An empty query matches every friend, because every string contains the empty string.
     */
    val searchQuery = MutableStateFlow("")

    /**
     * The friends whose name holds the search query, ignoring case; null until loaded.
     */
    val filteredNotificationSettings =
        combine(
            _notificationSettings,
            searchQuery
        ) { list, query ->
            list?.filter { it.friend.name.orEmpty().contains(query, ignoreCase = true) }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )

    /**
     * Compares after normalizeToLowercase on both sides, against each place's name and, for old
     * hardcoded places, also against their description; the current place is excluded by id so
     * keeping its own name is not a duplicate.
     */
    fun isNameDuplicated(newPlaceName: String): Boolean {
        val allSpecialPlaceList = userRepository.specialLandmarkList.value.orEmpty()
        val didDuplicateName = allSpecialPlaceList.firstOrNull {
            (it.name?.normalizeToLowercase() == newPlaceName.normalizeToLowercase() || (it.isOldHardcodePlace && newPlaceName.normalizeToLowercase() == it.getPlaceDesc(
                appContext
            ).normalizeToLowercase())) && it.id != currentSpecialPlace.value?.id
        } != null
        return didDuplicateName
    }

    fun isNameInvalid(): Boolean {
        val inputName = resolvePlaceName()
        // Rejects "HOME" for any icon other than HOME, and rejects "NIGHT_PLACE" for every icon,
        // both compared after normalizeToLowercase.
        return (placeItem.value != SpecialLandmarkUtils.LandmarkType.HOME && inputName.normalizeToLowercase() == "HOME".normalizeToLowercase()) || inputName.normalizeToLowercase() == "NIGHT_PLACE".normalizeToLowercase()
    }

    /**
     * Returns null when the name is invalid or not duplicated. Example: if "Gym" and "Gym2" are
     * taken, the loop tries "Gym2", then returns "Gym3"; if every suffix from 2 to 20 is taken, it
     * also returns null.
     */
    fun getAutoInputPlaceName(): String? {
        val inputName = resolvePlaceName()
        if (!isNameInvalid()) {
            if (isNameDuplicated(inputName)) {
                for (i in 2..20) {
                    val testInputText = inputName + i
                    if (!isNameDuplicated(testInputText)) {
                        return testInputText
                    }
                }
            }
        }
        return null
    }

    fun setDefaultMoveToPositionEvent() {
        // Acts only when an address is already shown but no map position has been set, then uses
        // the default position and refreshes the address from it.
        if (!displayingAddress.value.isNullOrBlank() && _moveToPositionEvent.value == null) {
            viewModelScope.launch {
                getDefaultPosition()?.run {
                    _moveToPositionEvent.update { this }
                    detectAddressByPosition(this)
                }
            }
        }
    }

    fun modifyNotification(uiModel: UserFollowingPlaceUiModel, type: SpecialLandmarkNotificationType) {
        viewModelScope.launch {
            NotificationUpdater(type, uiModel)
        }
    }

    /**
     * The JVM name keeps this method from clashing with the setter generated for the
     * isAutoToggleAll property.
     */
    @JvmName("setAutoToggleAllFn")
    fun setAutoToggleAll(isOn: Boolean) {
        isAutoToggleAll = isOn
    }

    val _modifyNotificationErrorEvent = SingleLiveEvent<Int>()
    val modifyNotificationErrorEvent = _modifyNotificationErrorEvent as LiveData<Int>

    val searchFriend = { query: String ->
        viewModelScope.launch {
            searchQuery.update { query }
        }
        Unit
    }

    /**
     * Removes the last page; the stack is expected to hold at least one page when this runs.
     */
    fun popPage() {
        viewModelScope.launch {
            _pages.update { oldList ->
                oldList.toMutableList().apply {
                    removeAt(oldList.lastIndex)
                }
            }
        }
    }

    fun setNightPlaceAsHome(position: LatLng) {
        // Returns early without a place id; the previous home id is read from the landmark list
        // now, before the coroutine starts.
        val placeId = _placeId.value ?: return
        val previousHomePlaceId =
            userRepository.specialLandmarkList.value?.firstOrNull { it.isHomePlace }?.id

        viewModelScope.launch {
            PlaceLookupAction(this@SpecialPlaceEditViewModel, previousHomePlaceId, position, placeId).lookup()
        }
    }

    /**
     * The name as it will be saved.
     */
    val currentPlaceName: String
        get() = resolvePlaceName()

    /**
     * Clears any instruction event before savePlace runs with the chosen position.
     */
    fun setSpecialPlace(position: LatLng) {
        viewModelScope.launch {
            _setPlaceInstructionEvent.update {
                null
            }
            savePlace(this@SpecialPlaceEditViewModel, position)
        }
    }

    /**
     * Pushes the new page, then, when popSelf is given, removes the first matching entry from the
     * stack. Example: [RESULT] with category EDIT and popSelf RESULT becomes [EDIT].
     */
    fun toCategory(
        category: SpacialPlaceEditPage,
        popSelf: SpacialPlaceEditPage? = null
    ) {
        viewModelScope.launch {
            _pages.update { oldList ->
                oldList.toMutableList().apply {
                    add(category)
                    if (popSelf != null) {
                        remove(popSelf)
                    }
                }
            }
        }
    }
}
