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
    val accountOptionList = userRepository.userProperty.map { user ->
        listOf(
            AccountSettingUiModel(AccountInfoType.NAME, value = user.name),
            AccountSettingUiModel(AccountInfoType.HANDLE, value = user.handle),
            AccountSettingUiModel(AccountInfoType.EMAIL, value = user.email),
            AccountSettingUiModel(AccountInfoType.BLOCKED_LIST),
        )
    }

    /**
     * Setting option list StateFlow
     */
    val settingOptionFlow = combine(
        userRepository.userProperty.asFlow(),
        iapRepository.subProductsWithDetails.asFlow(),
        userRepository.isSubscriptionEnabled().asFlow(),
        userRepository.familyOverview,
        _notificationDetail.asFlow(),
    ) { user, subProducts, isFamilyPlanEnable, familyOverview, detail ->
        val options = mutableListOf<SettingOptionUiModel>()

        // if the user has not subscribed to the subscription, show the free trial option
        if (user.purchasedProductIds.intersect(subProducts.map { it.subscriptionId }).isEmpty()) {
            // Free trial is shown when no purchased id matches any subscription product id, e.g.
            // purchased {a, b} against products {c} gives an empty intersection; an empty product
            // list always selects this branch.
            options.add(SettingOptionUiModel(SettingCategory.MEMBERSHIP_PROMPT_FREE_TRIAL))
        } else {
            options.add(SettingOptionUiModel(SettingCategory.MEMBERSHIP_PROMPT_BASIC))
        }
        // basic features
        options.add(SettingOptionUiModel(SettingCategory.ACCOUNT))
        // Only the categories added here appear in the list; the other enum values are reachable
        // only through selectSettingCategory.
        options.add(SettingOptionUiModel(SettingCategory.GHOST_MODE))
        options.add(SettingOptionUiModel(SettingCategory.SPECIAL_LANDMARK))
        options.add(SettingOptionUiModel(SettingCategory.PRIVACY_SETTING))

        // about us section
        options.add(SettingOptionUiModel(SettingCategory.CUSTOMER_SERVICE))
        options.add(SettingOptionUiModel(SettingCategory.ABOUT_US))

        // if the family plan is enabled, show the family plan option
        if (isFamilyPlanEnable) {
            // The payload is null when no overview is loaded or the overview has no family.
            options.add(
                SettingOptionUiModel(SettingCategory.FAMILY_PLAN, payload = familyOverview?.family),
            )
        }

        // combine emits nothing until all five sources have a value, so the list stays empty until
        // then; WhileSubscribed() stops the upstream as soon as the last collector leaves.
        options
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * A failed result posts false; a thrown exception goes to onError instead, and
     * isDeletePhoneSuccess is not posted.
     */
    fun deletePhone() {
        viewModelScope.launch {
            flow {
                emit(userRepository.deletePhone())
            }.onStart {
                // onCompletion sits before catch, so loading is cleared on error as well as on
                // success.
                isLoading.postValue(true)
            }.onCompletion {
                isLoading.postValue(false)
            }.catch { e ->
                onError(e, TAG)
            }.collect { result ->
                result.fold({
                    _isDeletePhoneSuccess.postValue(false)
                }, {
                    // The profile refresh is called before success is posted.
                    userRepository.getProfile(requireNewFromServer = true, hideLoading = true)
                    _isDeletePhoneSuccess.postValue(true)
                })
            }
        }
    }

    /**
     * To trigger the show family plan event; the value is the family id, or null when there is none
     */
    val _showFamilyPlanEvent = SingleLiveEvent<Long?>()
    val showFamilyPlanEvent: LiveData<Long?> get() = _showFamilyPlanEvent

    /**
     * Reads the current overview value, so it posts null until getFamilyOverview has stored one
     * with a family.
     */
    val showFamilyPlan = {
        _showFamilyPlanEvent.postValue(userRepository.familyOverview.value?.family?.id)
    }

    /**
     * Failures are ignored here; a stored overview feeds settingOptionFlow through
     * userRepository.familyOverview.
     */
    fun getFamilyOverview() {
        viewModelScope.launch {
            flow {
                emit(familyPlanRepository.fetchFamilyOverview())
            }.onStart {
                isLoading.postValue(true)
            }.onCompletion {
                isLoading.postValue(false)
            }.catch { e ->
                onError(e)
            }.collect { result ->
                result.fold({
                }, { familyOverview ->
                    userRepository.updateFamilyOverview(familyOverview)
                })
            }
        }
    }

    fun getNotification() {
        viewModelScope.launch {
            flow {
                emit(userRepository.getNotificationPreference())
            }.onStart {
                // viewModelScope dispatches on the main thread, so value can be set directly here.
                isLoading.value = true
            }.onCompletion {
                isLoading.value = false
            }.catch { e ->
                e.printStackTrace()
            }.collect { result ->
                result.fold({
                    // onFailure
                }, {
                    // onSuccess
                    try {
                        // Every new value re-runs the settingOptionFlow combine, even though the
                        // list is built without it.
                        _notificationDetail.postValue(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            }
        }
    }
}
