/*
 * Reacts to each emitted PermissionSelected by choosing the next onboarding step from its type and
 * the view model's current grant state. Location is asked for directly. Each other type hands the
 * fragment's beforeRequestPermission a flag and a PermissionRequestAction whose id selects what
 * happens next.
 */
package com.drasaren.tomodoko.ui.permissions

import com.drasaren.tomodoko.databinding.FragmentCollectionPermissionsBinding

internal class PermissionSelectedHandler(
  private val fragment: CollectionPermissionsFragment,
  private val binding: FragmentCollectionPermissionsBinding,
) {
  /**
   * The granted flag of selectedItem is never read; only its type decides the branch.
   */
  suspend fun handle(selectedItem: PermissionSelected) {
    with(fragment) {
      when (selectedItem.type) {
        OnboardingPermission.LOCATION -> {
          if (!viewModel.hasLocationPermission) {
            askLocationPermission(false)
          } else {
            viewModel.toNextPermission()
          }
        }
        OnboardingPermission.LOCATION_ALWAYS_ALLOW -> {
          if (!viewModel.hasBackgroundLocationPermission) {
            // Id 0 maps to requestBackgroundPermission in PermissionRequestAction.
            beforeRequestPermission(binding, true, PermissionRequestAction(this, 0))
          } else {
            viewModel.toNextPermission()
          }
        }
        OnboardingPermission.BACKGROUND_DATA -> {
          // Battery optimization is checked before the metered network. For example, with
          // optimization off and the network unmetered, id 2 is used with false; with optimization
          // off and the network metered, id 3 advances.
          if (viewModel.isBatteryOptimizationOn) {
            beforeRequestPermission(binding, true, PermissionRequestAction(this, 1))
          } else if (!viewModel.isActiveNetworkMetered) {
            beforeRequestPermission(binding, false, PermissionRequestAction(this, 2))
          } else {
            beforeRequestPermission(binding, true, PermissionRequestAction(this, 3))
          }
        }
        OnboardingPermission.NOTIFICATION -> {
          beforeRequestPermission(binding, true, PermissionRequestAction(this, 4))
        }
        OnboardingPermission.MOTION -> {
          // From here on, the flag passed is the grant state of the previous step's permission
          // rather than a constant.
          beforeRequestPermission(binding, viewModel.isNotificationEnabled, PermissionRequestAction(this, 5))
        }
        OnboardingPermission.CONTACT -> {
          beforeRequestPermission(binding, viewModel.isActivityRecognitionPermissionGranted, PermissionRequestAction(this, 6))
        }
        OnboardingPermission.FINISHED -> {
          beforeRequestPermission(binding, viewModel.hasContactsPermission, PermissionRequestAction(this, 7))
        }
      }
    }
  }
}
