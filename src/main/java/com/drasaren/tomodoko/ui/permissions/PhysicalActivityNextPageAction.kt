/*
 * Suspending wrapper that moves the physical activity fragment to its next page.
 */
package com.drasaren.tomodoko.ui.permissions

internal class PhysicalActivityNextPageAction(
  private val fragment: PhysicalActivityPermissionFragment,
) {
  suspend fun execute() {
    fragment.toNextPage()
  }
}
