/*
 * Holds the main screen's shared state: one-shot events and repository data as LiveData, and
 * loading and membership state as StateFlows built with stateIn. Background work is launched in
 * viewModelScope, often by passing this ViewModel itself to helper objects. Loading is a set of
 * source names changed through updateLoadingSource, and showLoading follows whether that set is
 * non-empty.
 */
package com.drasaren.tomodoko

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.auth.TokenRefreshError
import com.drasaren.tomodoko.data.Popup
import com.drasaren.tomodoko.data.StartAppResult
import com.drasaren.tomodoko.enums.AuthState
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.widget.WidgetProvider
import com.drasaren.tomodoko.widget.WidgetUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivityViewModel(application: Application) :
    BaseAndroidViewModel(application) {
    companion object {
        private const val TAG = "MainActivityViewModel"
    }

    enum class ErrorEvent {
        LOGOUT_FAIL,
        APP_OPEN_FAIL,
        APP_START_FAIL,
        MISSING_INSTANCEID_SERVICE,
        SERVICE_NOT_AVAILABLE,
        AUTHENTICATION_FAILED,
        PHONE_REGISTRATION_ERROR,
        TOO_MANY_REGISTRATIONS,
        ACCOUNT_DELETE_FAIL
    }

    enum class RootEvent {
        LOGOUT
    }

    private val _rootEvent = SingleLiveEvent<RootEvent>()
    val rootEvent: LiveData<RootEvent> = _rootEvent

    val _errorEvent = SingleLiveEvent<AppStartError>()
    val errorEvent: LiveData<AppStartError> = _errorEvent

    val tokenRefreshError: LiveData<TokenRefreshError> = userRepository.tokenRefreshError

    val _isLocationHistorySyncing = MutableLiveData(false)
    val isLocationHistorySyncing: LiveData<Boolean> = _isLocationHistorySyncing

    val initWithAuthStateEvent: LiveData<StartAppResult> = userRepository.initWithAuthStateEvent

    // 集合多個 loading source，只要不為空就代表正在載入
    val _loadingSources = MutableStateFlow<Set<String>>(emptySet())
    val loadingSources: StateFlow<Set<String>> = _loadingSources
    /**
     * A new set is assigned rather than the old one being changed in place, because StateFlow
     * emits only when the value differs by equality. Names are set entries, so two callers using
     * one name share one entry, and a single removal clears it. Example: add "a", add "b", then
     * remove "a" leaves {"b"}, so loading still shows until "b" is removed.
     */
    val updateLoadingSource = { isLoading: Boolean, source: String ->
        val current = _loadingSources.value.toMutableSet()
        if (isLoading) current.add(source) else current.remove(source)
        _loadingSources.value = current
    }

    /** True while any loading source is present. */
    val showLoading: StateFlow<Boolean> = loadingSources.map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** A free-trial popup for MainActivity to show; null shows nothing. */
    val _popup = MutableStateFlow<Popup?>(null)
    val popup: StateFlow<Popup?> = _popup

    /** The FCM token is kept for the next start request, which sends it to the server. */
    fun updateFirebaseToken(token: String) {
        SharedPrefUtils.setFirebaseMessagingToken(token)
    }

    /**
     * A null membership counts as not a member. The value reads false until the first emission,
     * and the repository LiveData is observed only while collectors exist.
     */
    val hasMembership = userRepository.membership.asFlow()
        .map { it?.isMember() == true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    fun appOpen() {
        // Only AUTHED takes the cached path, which runs synchronously on the caller's thread. Any
        // other state, null included, launches the startup collector on the main dispatcher.
        if (userRepository.authState.value == AuthState.AUTHED) {
            userRepository.initWithCachedResult()
        } else viewModelScope.launch {
                // A successful app open goes on to the start request.
                MainStartupCollector(this@MainActivityViewModel).run()
        }
    }

    fun appStart() {
        viewModelScope.launch(Dispatchers.IO) {
            AppStartRequestCoroutine(this@MainActivityViewModel).run()
        }
    }

    fun backToStartUsingFragment() {
        // postValue lets any thread request the logout, and observers receive it on the main
        // thread.
        _rootEvent.postValue(RootEvent.LOGOUT)
    }

    fun clearUserRelatedData() {
        userRepository.clearUserRelatedData()
    }

    fun deleteAccount() {
        viewModelScope.launch {
                MainStartupCollector2(this@MainActivityViewModel)
        }
    }

    fun initRepos(startAppResult: StartAppResult) {
        // Because it is passed as the launch block, AppStartInitCoroutine must be a suspending
        // function on CoroutineScope. It gets this ViewModel and the start result from its
        // constructor.
        viewModelScope.launch(block = AppStartInitCoroutine(this, startAppResult))
    }

    fun signOut() {
        viewModelScope.launch(block = MainActivityCollectCoroutine(this))
    }

    fun syncLocationHistory() {
        // A null flag counts as idle. The check runs before launching, so it blocks only calls
        // made while the flag is already true.
        if (isLocationHistorySyncing.value == true) return

        Log.d(TAG, "sync location history")
        viewModelScope.launch {
            // The syncing flag is set while the request runs and cleared when it ends.
            loadViewModel()
        }
    }

    fun updateAllSubscriptionStatus() {
        viewModelScope.launch {
            collectSubscription()
        }
    }

    fun updateNormalBoostersStatus() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                ViewModelFlowCollector(this@MainActivityViewModel)
            }
            withContext(Dispatchers.IO) {
                val context = getApplication<Application>()
                // This runs only after the first block returns. With no WidgetProvider instance
                // placed, the array is empty and an empty list is passed on.
                val widgetIds = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(context, WidgetProvider::class.java))
                WidgetUtils.notifyWidgetUpdate(context, widgetIds.toList())
            }
        }
    }
}
