/*
 * Fetches notifications through requestFow with notificationLogger. A 200 response has its body
 * stored as the notification detail, and any other response has its status logged.
 */
package com.drasaren.tomodoko.ui.setting

import android.util.Log
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

class SubscriptionFlowLoadCollector(private val viewModel: SettingViewModel) {
  suspend operator fun invoke(scope: CoroutineScope) {
    val flow =
      viewModel.requestFow(
        false,
        { viewModel.userRepository.getNotification() },
        SettingErrorLogger.notificationLogger,
      )
    flow.collect { response ->
      // Only exactly 200 counts as success; other 2xx codes take the failure log.
      if (response.code() == 200) {
        (viewModel._notificationDetail as MutableLiveData<Any?>).value = response.body()
        Log.d("SettingViewModel", "getNotification success")
      } else {
        Log.d("SettingViewModel", "fail to getNotification: ${response.code()}, ${response.message()}")
      }
    }
  }
}
