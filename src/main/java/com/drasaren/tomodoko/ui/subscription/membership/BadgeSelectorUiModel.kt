/*
 * Carries badge selector state: the chosen display membership, the current membership, and whether
 * the premium option shows (shown by default).
 */
package com.drasaren.tomodoko.ui.subscription.membership

import com.drasaren.tomodoko.data.user.membership.DisplayMembership
import com.drasaren.tomodoko.data.user.membership.Membership

data class BadgeSelectorUiModel(
    val selectedMembership: DisplayMembership?,
    val currentMembership: Membership?,
    val shouldShowPremiumOption: Boolean = true,
)
