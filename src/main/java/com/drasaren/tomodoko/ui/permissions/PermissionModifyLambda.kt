/*
 * A callable bound to one model; each invoke passes that model's type to adapter.onModify.
 */
package com.drasaren.tomodoko.ui.permissions

class PermissionModifyLambda(
    private val adapter: CollectionPermissionsAdapter,
    private val model: OnboardingPermissionUiModel
) : () -> Unit {
    override fun invoke() {
        adapter.onModify(model.type)
    }
}
