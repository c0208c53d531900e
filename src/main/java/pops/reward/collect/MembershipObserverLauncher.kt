/*
 * Launches a coroutine in the sheet's lifecycle scope that collects the view model's membership
 * flow; the first value decides between showing a reminder sheet for subscribers or collecting the
 * reward and dismissing, after which the coroutine cancels itself.
 */
package pops.reward.collect

import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.ui.pops.reward.CollectPopsLeaderboardRewardBottomSheet
import com.drasaren.tomodoko.ui.pops.reward.MembershipRewardReminderBottomSheet
import com.drasaren.tomodoko.utility.MembershipUtils
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** Fires for one membership emission, dispatches by subscription, cancels the scope. */
class MembershipObserverLauncher(
    private val sheet: CollectPopsLeaderboardRewardBottomSheet,
    private val body: UserApiService.CollectPopsRewardBody,
) : () -> Unit {
    override fun invoke() {
        sheet.lifecycleScope.launch {
            val scope = this
            sheet.viewModel.membership.collectLatest { membership ->
                if (with(MembershipUtils) { (membership).hasSubscribed() }) {
                    MembershipRewardReminderBottomSheet().popup(sheet.childFragmentManager)
                } else {
                    sheet.collectRewardAndDismiss(body)
                }
                // Cancelling the launched coroutine stops collection after that first value, so
                // later emissions cannot reopen the reminder or repeat the reward request.
                scope.cancel()
            }
        }
    }
}
