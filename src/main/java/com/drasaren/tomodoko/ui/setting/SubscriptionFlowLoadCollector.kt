package com.drasaren.tomodoko.ui.setting

import com.google.firebase.sessions.k_2
import kotlinx.coroutines.CoroutineScope

class SubscriptionFlowLoadCollector(private val viewModel: SettingViewModel) {
  suspend operator fun invoke(scope: CoroutineScope) {
    // Notification data is loaded through requestFow, with the repository call passed as a lambda.
    val flow =
      viewModel.requestFow(
        false,
        { viewModel.userRepository.getNotification() },
        SettingRequestCallbacks.NOTIFICATION_LOAD,
      )
    flow.collect(k_2(viewModel, 20))
  }
}
