/*
 * Opens a viewer through the adapter when clicked, ignoring taps on locked viewers.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

class ViewerClickAction(
    private val viewer: ProfileViewerUiModel,
    private val adapter: HistoryViewerAdapter,
) : () -> Unit {
    override fun invoke() {
        if (!viewer.isLocked) {
            adapter.onViewerClicked(viewer.profile)
        }
    }
}
