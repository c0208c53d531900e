/*
 * Pushes a chosen status icon into the view model's _selectedStatusIcon flow through its
 * suspending emit.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.drasaren.tomodoko.ui.profile.status.data.StatusIcon

internal suspend fun StatusDurationViewModel.emitSelectedStatusIcon(statusIcon: StatusIcon) =
    _selectedStatusIcon.emit(statusIcon)
