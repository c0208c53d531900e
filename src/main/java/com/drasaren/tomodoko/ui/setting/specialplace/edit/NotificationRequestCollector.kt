package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.google.firebase.sessions.k_2
import kotlinx.coroutines.CoroutineScope

class NotificationRequestCollector(
  private val model: SpecialPlaceEditViewModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) {
    // Failures are handed to NotificationFailureLogger, which only writes to the log.
    model.requestFow(
      false,
      { model.userRepository.getNotification() },
      NotificationFailureLogger,
    ).collect(k_2(model, 24))
  }
}
