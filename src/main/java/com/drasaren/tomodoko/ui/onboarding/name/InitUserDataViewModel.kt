/*
 * View model for the name onboarding step that exposes a SingleLiveEvent of Int response codes and
 * starts username initialization in its own coroutine scope.
 */
package com.drasaren.tomodoko.ui.onboarding.name

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class InitUserDataViewModel(application: Application) : BaseAndroidViewModel(application) {
  /**
   * Mutable source; observers should use the read-only initUserDataResponseCode.
   */
  val _initUserDataResponseCode = SingleLiveEvent<Int>()
  val initUserDataResponseCode: LiveData<Int> = _initUserDataResponseCode

  fun initializeUsername(name: String) {
    // The launched work is cancelled when the view model is cleared.
    viewModelScope.launch{
      initializeUsernameFlowAction(name)
    }
  }

  companion object {
    private const val TAG = "InitUserDataViewModel"
  }
}
