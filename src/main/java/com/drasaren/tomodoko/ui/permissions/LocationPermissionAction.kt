/*
 * Maps an integer action id to one of the location permission fragment's steps when invoked as a
 * plain function. Id 0 asks for location permission; id 1 requests background permission or, if
 * already held, moves to the end page.
 */
package com.drasaren.tomodoko.ui.permissions

import com.drasaren.tomodoko.databinding.FragmentLocationPermissionBinding

internal class LocationPermissionAction(
  private val actionId: Int,
  private val binding: FragmentLocationPermissionBinding,
  private val fragment: LocationPermissionFragment,
) : () -> Unit {
  override fun invoke() {
    // Any id other than 0 or 1 falls through to askLocationPermission with true as the second
    // argument.
    when (actionId) {
      ACTION_ASK_LOCATION -> fragment.askLocationPermission(binding)
      ACTION_REQUEST_BACKGROUND_ON_CLICK -> {
        if (!fragment.hasBackgroundLocationPermission(binding)) {
          fragment.requestBackgroundPermission(binding)
        } else {
          fragment.toEndPage(binding)
        }
      }
      else -> fragment.askLocationPermission(binding, true)
    }
  }

  companion object {
    private const val ACTION_ASK_LOCATION = 0
    private const val ACTION_REQUEST_BACKGROUND_ON_CLICK = 1
  }
}
