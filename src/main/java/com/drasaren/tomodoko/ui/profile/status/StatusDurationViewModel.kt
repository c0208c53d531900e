/*
 * Keeps the state of the status flow: the preset icons filtered by a search query, the chosen icon
 * and the chosen duration. These are held in StateFlows and combined into row models for the
 * screens. The combined lists stay live for five seconds after the last collector leaves.
 * updateStatusIcon turns the chosen duration into an expiry value, either an hour count or "today"
 * plus a timezone string, and sends it with the icon. setSpecialPlaces checks its input and then
 * sends a request through requestFow. Membership, location and the user's own status come straight
 * from userRepository, and getSpecialPlaces runs once when the view model is created.
 */
package com.drasaren.tomodoko.ui.profile.status

import android.app.Application
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.CurrentStatusIconDetail
import com.drasaren.tomodoko.data.user.PersonalStatus
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.home.HandleStartDatingMapResponse
import com.drasaren.tomodoko.ui.profile.status.data.StatusIcon
import com.drasaren.tomodoko.ui.profile.status.data.StatusIconEnum
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.logToCrashlytics
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StatusDurationViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    /**
     * Built from every StatusIconEnum entry and only read in this class; search and selection work
     * on top of it.
     */
    private val _statusIconList = MutableStateFlow(StatusIconEnum.entries.map { it.statusIcon })
    val _selectedStatusIcon = MutableStateFlow<StatusIcon?>(null)
    val queryString = MutableStateFlow("")

    val selectedStatusIcon: StateFlow<StatusIcon?> = _selectedStatusIcon

    /**
     * A query matches a title (the icon's description text, lowercased) by substring.
     */
    val statusIconList = combine(_statusIconList, selectedStatusIcon, queryString) { list, selected, query ->
        val filterList = if (query.isNotEmpty()) {
            list.filter {
                // Both sides are lowercased without locale rules, so the query "WORK" matches a
                // title "At work"; an empty query skips the filter.
                appContext.getString(it.descriptionResource).lowercase().contains(query.lowercase())
            }
        } else {
            list
        }

        // Selection is matched by type, so the selected icon stays marked even when its row comes
        // and goes through filtering.
        filterList.map { status ->
            StatusIconSelectorUiModel(status, selected?.type == status.type)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val search: (String) -> Unit = { query ->
        queryString.update {
            query
        }
    }

    /**
     * The icon is looked up in the full list, not the filtered one, so a tap on a row that came
     * from search still resolves; a type not in the list is ignored.
     */
    val selectIcon: (StatusIconSelectorUiModel) -> Unit = { model ->
        _statusIconList.value.find { it.type == model.statusIcon.type }?.let { statusIcon ->
            updateSelectedStatusIcon(statusIcon)
            // Clearing here stops a duration picked for the previous icon from carrying over to
            // the new one.
            clearSelectedDuration()
        }
    }

    val _selectedDuration = MutableStateFlow<String?>(null)
    val selectedDuration: StateFlow<String?> = _selectedDuration
    val statusDurationList = combine(selectedStatusIcon, selectedDuration) { selectedStatusIcon, selectedDuration ->
        selectedStatusIcon ?: return@combine emptyList<StatusDurationSelectorUiModel>()
        listOf(2, 8, 24, 48).map { hour ->
            val item = StatusDurationSelectorUiModel(hour.toString(), false)
            // For example, a selected "8" marks only the second row; a value outside the four hour
            // counts marks none.
            if (hour.toString() == selectedDuration) item.copy(isSelected = true) else item
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val selectDuration: (StatusDurationSelectorUiModel) -> Unit = { model ->
        _selectedDuration.update {
            model.duration
        }
    }

    val _updateStatusIconSuccessful = MutableLiveData<Int>()
    val updateStatusIconSuccessful: LiveData<Int> = _updateStatusIconSuccessful
    var specialLandmarkList: List<UserLocationsResult>? = null
    /**
     * A null repository status stays null; otherwise it is mapped through getPersonalStatus.
     */
    val selfStatusIcon: LiveData<PersonalStatus?> =
            userRepository.selfStatusIcon.map { it?.getPersonalStatus() }

    /**
     * False when membership is null or its id is null or equals the NONE type.
     */
    val isMember: Boolean
        get() = membership.value?.id != null && membership.value?.id != MembershipType.NONE.type

    val _setSpecialPlaceFinishedEvent = SingleLiveEvent<Boolean?>()
    val setSpecialPlaceFinishedEvent: LiveData<Boolean?> = _setSpecialPlaceFinishedEvent

    val _setPlaceErrorEvent = SingleLiveEvent<Int?>()
    val setPlaceErrorEvent: LiveData<Int?> = _setPlaceErrorEvent

    val membership: LiveData<Membership?> = userRepository.membership

    val isSubscriptionEnabled: Boolean?
        get() {
            // A non-null membership whose id is not NONE always gives true; otherwise the
            // repository flag is returned, and it may be null.
            return if (membership.value != null && membership.value?.id != MembershipType.NONE.type)
                true
            else
                userRepository.isSubscriptionEnabled.value
        }

    init {
        // Loads special places as soon as the view model is created, before any screen asks for
        // them.
        getSpecialPlaces()
    }

    /**
     * Example: 3,725,000 ms gives 3725 s, which becomes 62 min 5 s and then 1 h 2 min. HOUR
     * returns "01", MINUTE returns "02", SECOND returns "05", and any other type returns
     * "01:02:05". Leftover milliseconds are dropped.
     */
    fun millisecondToTime(millisecond: Long, returnType: String): String {
        val builder = StringBuilder()
        var second = millisecond / 1000
        var hour = 0L
        var minute: Long
        if (second >= 60) {
            minute = second / 60
            second %= 60
        } else {
            minute = 0L
        }
        if (minute >= 60) {
            // Hours are not wrapped at 24, so 100 hours gives "100"; the zero is padded only when
            // the value is below 10.
            hour = minute / 60
            minute %= 60
        }

        when (returnType) {
            HOUR -> {
                if (hour < 10) {
                    builder.append("0")
                }
                return builder.append(hour).toString()
            }

            MINUTE -> {
                if (minute < 10) {
                    builder.append("0")
                }
                return builder.append(minute).toString()
            }

            SECOND -> {
                if (second < 10) {
                    builder.append("0")
                }
                return builder.append(second).toString()
            }
        }

        // any other type gives the full hh:mm:ss form
        if (hour < 10) {
            builder.append("0")
        }
        builder.append(hour)
        builder.append(":")
        if (minute < 10) {
            builder.append("0")
        }
        builder.append(minute)
        builder.append(":")
        if (second < 10) {
            builder.append("0")
        }
        return builder.append(second).toString()
    }

    fun updateStatusIcon(iconType: String, content: String? = null) {

        var timezone: String? = null
        // The duration is read once, when the call is made, so a later selection does not change
        // this request.
        val duration = _selectedDuration.value

        // "Today" becomes the string "today" and gets a timezone. Any other value becomes an Int,
        // such as "24" to 24, with timezone left null; a missing or non-numeric value gives null.
        val expiredAt: Any? = if (duration == TODAY) {
            val currentDate = Calendar.getInstance(
                TimeZone.getTimeZone("GMT"),
                Locale.getDefault()
            )
            timezone = SimpleDateFormat("ZZZZ", Locale.getDefault()).format(currentDate.time)

            logToCrashlytics("simpleDateFormat timezone: $timezone")

            // The formatted zone is kept only if it has "GMT" and a sign, as in "GMT+09:00".
            // Otherwise the zone ID, such as "Europe/London", is used.
            if (!timezone.contains("GMT") || (!timezone.contains("+") && !timezone.contains("-"))) {
                timezone = TimeZone.getDefault().id
                logToCrashlytics("id timezone: $timezone")
            }

            // Spaces are removed from whichever form was chosen.
            timezone = timezone.replace(" ", "")

            duration.lowercase()
        } else {
            duration?.toIntOrNull()
        }

        // One holder goes to both the request lambda and StatusIconErrorLogger, so both read the
        // same timezone value.
        val timezoneRef = Ref.ObjectRef<String>().apply { element = timezone }
        viewModelScope.launch {
            // Posts the HTTP status code; errors post their code. The fragment treats anything
            // but 200 as failure.
            requestFow(
                request = { userRepository.updateStatusIcon(iconType, expiredAt, timezoneRef.element, content) },
                onError = StatusUpdateErrorHandler(this@StatusDurationViewModel, 1),
                onErrorBody = StatusIconErrorLogger(timezoneRef, duration.orEmpty())
            ).onCompletion { showLoading(false) }
                .collect(HandleStartDatingMapResponse(this@StatusDurationViewModel, iconType, content, 1))
        }
    }

    fun clearSelectedDuration() {
        viewModelScope.launch {
            // Resets the duration list to no selection and makes the fragment show its description
            // text again.
            _selectedDuration.emit(null)
        }
    }

    fun updateLocalStatusIcon(selfStatusIcon: CurrentStatusIconDetail?) {
        userRepository.updateLocalStatusIcon(selfStatusIcon)
    }

    fun setSpecialPlaces(name: String?, latitude: Double?, longitude: Double?, icon: String) {
        // All three values must be present and the name must not be empty; for example, a null
        // latitude or a name "" posts 999 and sends no request.
        if (latitude != null && longitude != null && name != null && name.isNotEmpty()) {
            viewModelScope.launch {
                requestFow(
                    request = { setSpecialPlacesCoroutine(this@StatusDurationViewModel, name, latitude, longitude, icon) },
                    onError = StatusUpdateErrorHandler(this@StatusDurationViewModel, 0)
                ).collect(ResponseCollector(this@StatusDurationViewModel, 1))
            }
        } else {
            // postValue is used, so this may be called from any thread; observers get the value on
            // the main thread.
            _setPlaceErrorEvent.postValue(ERROR_CODE_MISSING_DATA)
        }
    }

    fun getCurrentLocation(): LiveData<Location?> = userRepository.currentLocation
    fun updateSelectedStatusIcon(statusIcon: StatusIcon?) {
        viewModelScope.launch {
            // Passing null clears the choice, which also empties statusDurationList.
            _selectedStatusIcon.emit(statusIcon)
        }
    }

    fun getSpecialPlaces() {
        viewModelScope.launch {
            StatusDurationLoader(this@StatusDurationViewModel)
        }
    }

    companion object {
        /**
         * Posted through setPlaceErrorEvent when setSpecialPlaces gets incomplete input.
         */
        private const val ERROR_CODE_MISSING_DATA = 999
        /**
         * Compared case-sensitively with the stored duration string, then lowercased before it is
         * sent.
         */
        private const val TODAY = "Today"
        const val HOUR = "hour"
        const val MINUTE = "minute"
        const val SECOND = "second"
        private const val TAG = "StatusDurationViewModel"
    }
}
