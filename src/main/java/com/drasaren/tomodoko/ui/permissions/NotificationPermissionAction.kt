/*
 * Turns an action id into a notification onboarding step: id 0 asks for notification permission.
 */
package com.drasaren.tomodoko.ui.permissions

internal class NotificationPermissionAction(
  private val fragment: NotificationPermissionFragment,
  private val actionId: Int,
) : () -> Unit {
  override fun invoke() {
    // Every id other than 0 completes onboarding.
    when (actionId) {
      ACTION_ASK_FOR_NOTIFICATION -> fragment.askForNotificationPermission()
      else -> fragment.completeOnBoarding()
    }
  }

  companion object {
    private const val ACTION_ASK_FOR_NOTIFICATION = 0
  }
}
