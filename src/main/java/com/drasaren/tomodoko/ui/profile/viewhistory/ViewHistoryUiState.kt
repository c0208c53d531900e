/*
 * Carries a membership that may be null, plus three view history flags that all default to false.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import com.drasaren.tomodoko.data.user.membership.Membership

data class ViewHistoryUiState(
    val membership: Membership?,
    val isViewHistoryEnabled: Boolean = false,
    val isSubEnabled: Boolean = false,
    val isUnlockedWithRV: Boolean = false
)
