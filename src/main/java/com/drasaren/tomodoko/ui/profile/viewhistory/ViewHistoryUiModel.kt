/*
 * Pairs a total view count with the list of viewer models to display.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

data class ViewHistoryUiModel(
    val total_views: Int,
    val viewers: List<ProfileViewerUiModel>
)
