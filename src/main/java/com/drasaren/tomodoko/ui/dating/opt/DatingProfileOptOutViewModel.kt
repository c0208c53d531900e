/*
 * Runs the dating-profile opt-in and opt-out requests in viewModelScope and turns each one into a
 * single Boolean result. Both methods follow the same path. A cold flow turns loading on, calls
 * the repository and emits the response. Then catch handles thrown errors and collect checks the
 * response, and both clear loading before posting to optResultEvent. Because the two methods post
 * to the same event, an observer cannot tell which call a value came from.
 */
package com.drasaren.tomodoko.ui.dating.opt

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class DatingProfileOptOutViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    /**
     * Carries true for a successful response and false for an unsuccessful one or a thrown
     * error.
     */
    private val _optResultEvent = SingleLiveEvent<Boolean>()
    val optResultEvent: LiveData<Boolean> = _optResultEvent

    fun optInDatingMap() {
        viewModelScope.launch {
            // The flow body, including showLoading(true), runs only when collect is called below,
            // and it is collected once per call.
            flow {
                showLoading(true)
                val optInResponse = userRepository.optInDatingProfile()
                emit(optInResponse)
            }.catch { e ->
                Log.e(TAG, "fail to opt-in dating profile", e)
                // This catch sees only errors thrown in the flow body, such as a failing
                // repository call. An exception thrown inside collect below is not caught here.
                showLoading(false)
                _optResultEvent.postValue(false)
            }.collect { optResponse ->
                showLoading(false)
                if (optResponse.isSuccessful) {
                    _optResultEvent.postValue(true)
                } else {
                    Log.e(TAG, "fail to opt-in dating profile with code ${optResponse.code()}: ${optResponse.message()}")
                    _optResultEvent.postValue(false)
                }
            }
        }
    }

    fun optOutDatingMap() {
        viewModelScope.launch {
            flow {
                showLoading(true)
                val optOutResponse = userRepository.optOutDatingProfile()
                emit(optOutResponse)
            }.catch { e ->
                Log.e(TAG, "fail to opt-out dating profile", e)
                showLoading(false)
                _optResultEvent.postValue(false)
            }.collect { optResponse ->
                showLoading(false)
                if (optResponse.isSuccessful) {
                    _optResultEvent.postValue(true)
                } else {
                    Log.e(TAG, "fail to opt-out dating profile with code ${optResponse.code()}: ${optResponse.message()}")
                    _optResultEvent.postValue(false)
                }
            }
        }
    }

    companion object {
        private const val TAG = "DatingProfileOptOutViewModel"
    }
}
