package com.drasaren.tomodoko.ui.permissions

/**
 * Submits the given permission items to the adapter.
 */
suspend fun submitPermissionListCoroutine(items: List<OnboardingPermissionUiModel>, permissionAdapter: CollectionPermissionsAdapter) {
    // Called from a coroutine but never suspends itself.
    permissionAdapter.submitList(items)
}
