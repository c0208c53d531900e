/*
 * Watches membership LiveData as a flow and dismisses the fragment whenever a non-null value
 * reports isMember.
 */
package com.drasaren.tomodoko.ui.setting.notification.popup

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest

class MembershipObserver(private val fragment: FreeTrialV2Fragment) {
    suspend fun observe() {
        fragment.viewModel.membership.asFlow().collectLatest { if (it?.isMember() == true) fragment.dismiss() }
    }
}
