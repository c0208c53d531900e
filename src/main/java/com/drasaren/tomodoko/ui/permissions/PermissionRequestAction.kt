/*
 * Invoked as a plain function, it dispatches an integer action id to the collection permissions
 * fragment or its view model. Three ids check a view model flag first and skip straight to the
 * next permission when that permission is already held or enabled. PermissionSelectedHandler
 * builds these actions with ids 0 to 7.
 */
package com.drasaren.tomodoko.ui.permissions

internal class PermissionRequestAction(
  private val fragment: CollectionPermissionsFragment,
  private val actionId: Int,
) : () -> Unit {
  override fun invoke() {
    // Any id outside 0 to 7 behaves like id 2 and asks about the active metered network.
    when (actionId) {
      ACTION_REQUEST_BACKGROUND_LOCATION -> fragment.requestBackgroundPermission()
      ACTION_IGNORE_BATTERY -> fragment.ignoreBatteryOptimization()
      ACTION_ASK_METERED -> fragment.askForActiveNetworkMetered()
      ACTION_TO_NEXT_PERMISSION -> fragment.viewModel.toNextPermission()
      ACTION_REQUEST_NOTIFICATION -> {
        if (!fragment.viewModel.isNotificationEnabled) {
          // If the fragment has no activity, nothing is asked and the flow does not advance.
          fragment.activity?.let(fragment::askForNotificationPermission)
        } else {
          fragment.viewModel.toNextPermission()
        }
      }
      ACTION_REQUEST_ACTIVITY_RECOGNITION -> {
        if (!fragment.viewModel.isActivityRecognitionPermissionGranted) {
          fragment.askForPhysicalActivityPermission()
        } else {
          fragment.viewModel.toNextPermission()
        }
      }
      ACTION_REQUEST_CONTACTS -> {
        if (!fragment.viewModel.hasContactsPermission) {
          fragment.askForContactPermission()
        } else {
          fragment.viewModel.toNextPermission()
        }
      }
      ACTION_TO_NEXT_PAGE -> fragment.toNextPage()
      else -> fragment.askForActiveNetworkMetered()
    }
  }

  /**
   * These values must match the literal numbers that PermissionSelectedHandler passes to
   * PermissionRequestAction.
   */
  companion object {
    private const val ACTION_REQUEST_BACKGROUND_LOCATION = 0
    private const val ACTION_IGNORE_BATTERY = 1
    private const val ACTION_ASK_METERED = 2
    private const val ACTION_TO_NEXT_PERMISSION = 3
    private const val ACTION_REQUEST_NOTIFICATION = 4
    private const val ACTION_REQUEST_ACTIVITY_RECOGNITION = 5
    private const val ACTION_REQUEST_CONTACTS = 6
    private const val ACTION_TO_NEXT_PAGE = 7
  }
}
