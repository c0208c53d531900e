package com.drasaren.tomodoko.ui.setting

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.NotificationResponse
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Holds the settings list, account rows and one-shot UI events; `userRepository`, `iapRepository`,
 * `familyPlanRepository` and `isLoading` come from BaseAndroidViewModel.
 */
class SettingViewModel(application: Application) : BaseAndroidViewModel(application) {
    companion object {
        private const val TAG = "SettingViewModel"
    }

    enum class SettingCategory {
        ACCOUNT,
        GHOST_MODE,
        FOOTPRINT,
        NOTIFICATION,
        ABOUT_US,
        CUSTOMER_SERVICE,
        Z_DATA_IMPORT_SURVEY,
        SPECIAL_LANDMARK,
        MEMBERSHIP,
        MEMBERSHIP_PROMPT_FREE_TRIAL,
        MEMBERSHIP_PROMPT_BASIC,
        MAP_CUSTOMIZATION,
        MAGIC_FOOTPRINT,
        MAP_STYLE,
        PRIVACY_SETTING,
        FAMILY_PLAN,
    }

    enum class AccountActionType {
        ADVANCED_SETTING,
        LOGOUT,
    }

    enum class AccountInfoType {
        NAME,
        HANDLE,
        EMAIL,
        BLOCKED_LIST,
    }

    enum class AdvancedSettingOption {
        LOGOUT,
        DELETE,
    }

    val _isDeletePhoneSuccess = MutableLiveData<Boolean>()
    val isDeletePhoneSuccess: LiveData<Boolean> get() = _isDeletePhoneSuccess

    /**
     * Nullable so that a null selection can be posted; as a SingleLiveEvent it reaches the
     * observer once instead of replaying on resubscription.
     */
    val _settingPhaseEvent = SingleLiveEvent<SettingCategory?>()
    val settingPhaseEvent: LiveData<SettingCategory?> get() = _settingPhaseEvent

    /**
     * Map option updated event
     */
    val _mapOptionUpdatedEvent = SingleLiveEvent<Boolean>()
    val mapOptionUpdatedEvent: LiveData<Boolean> get() = _mapOptionUpdatedEvent

    /**
     * Notification preference UI model
     */
    val _notificationDetail = MutableLiveData<NotificationResponse?>(null)

    /**
     * Function type for selecting a setting category
     */
    val selectSettingCategory: (SettingCategory?) -> Unit = { phase ->
        _settingPhaseEvent.postValue(phase)
    }

    /**
     * To trigger the update map preview when user update any map setting
     */
    val updateMapPreview: () -> Unit = {
        _mapOptionUpdatedEvent.postValue(true)
    }

    /**
     * Account option list LiveData
     */
    val accountOptionList = userRepository.userProperty.map(AccountSettingsBuilder(this))

    /**
     * Setting option list StateFlow
     */
    val settingOptionFlow = combine(
        userRepository.userProperty.asFlow(),
        iapRepository.subProductsWithDetails.asFlow(),
        userRepository.isSubscriptionEnabled.asFlow(),
        userRepository.familyOverview,
        _notificationDetail.asFlow(),
    ) { user, subProducts, isFamilyPlanEnable, familyOverview, detail ->
        // combine emits nothing until all five sources have a value, so the list stays empty until
        // then; WhileSubscribed() stops the upstream as soon as the last collector leaves.
        SettingOptionsBuilder(this).build(user, subProducts.orEmpty(), isFamilyPlanEnable, familyOverview, detail)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * A failed result posts false and a success posts true.
     */
    fun deletePhone() {
        viewModelScope.launch {
            LoadSettingsFlowSuspendLambda(this@SettingViewModel)()
        }
    }

    /**
     * To trigger the show family plan event; the value is the family id, or null when there is none
     */
    val _showFamilyPlanEvent = SingleLiveEvent<Long?>()
    val showFamilyPlanEvent: LiveData<Long?> get() = _showFamilyPlanEvent

    /**
     * Reads the current overview list: one plan posts its id, several post null.
     */
    val showFamilyPlan = {
        SettingActionLambda2(this, 0)()
    }

    /**
     * Failures are only logged; a stored overview feeds settingOptionFlow through
     * userRepository.familyOverview.
     */
    fun getFamilyOverview() {
        viewModelScope.launch {
            SettingsFlowLoadCollector(this@SettingViewModel)(this)
        }
    }

    fun getNotification() {
        viewModelScope.launch {
            SubscriptionFlowLoadCollector(this@SettingViewModel)(this)
        }
    }
}
