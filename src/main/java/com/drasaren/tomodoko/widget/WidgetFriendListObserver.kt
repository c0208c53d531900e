package com.drasaren.tomodoko.widget

import android.view.View
import com.drasaren.tomodoko.databinding.ActivityWidgetSettingBinding
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the friend list flow and toggles the confirm button visibility
 * based on whether any friend is currently checked.
 */
internal class WidgetFriendListObserver(
    private val activity: WidgetSettingActivity,
    private val binding: ActivityWidgetSettingBinding,
) {
    suspend fun collect() {
        // The confirm button shows only while at least one friend is checked; a null or empty list
        // hides it.
        activity.viewModel.friendListFlow.collectLatest { friendList ->
            binding.btnConfirm.visibility =
                if (friendList?.find { it.isChecked } != null) View.VISIBLE else View.GONE
        }
    }
}
