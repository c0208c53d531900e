/*
 * Collects the view model's timeline error flow and turns each non-null code into either a
 * two-item timeline list or a dialog. Codes 40300, 40301 and 40302 pick a message type, and for
 * 40302 the type depends on whether the profile is the user's own. The adapter then shows the join
 * date followed by that message. Any other code leaves the list alone and shows a dialog built
 * from a string resource.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.ui.profile.adapter.TimelineAdapter
import com.drasaren.tomodoko.ui.profile.timeline.TimelineMessageType
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel
import com.drasaren.tomodoko.utility.DialogUtils
import kotlinx.coroutines.flow.collectLatest

/** Observes timeline error state and maps error codes to message types, or shows a dialog for other codes. */
internal class TimelineErrorObserver(
    private val profile: ShortProfile,
    private val sheet: ProfileBottomSheet,
    private val adapter: TimelineAdapter,
) {
    suspend fun observe() {
        sheet.timelineViewModel.timelineError.collectLatest { code ->
            if (code == null) return@collectLatest
            val messageType =
                when (code) {
                    40300 -> TimelineMessageType.NOT_FRIEND
                    40301 -> TimelineMessageType.FRIEND_PRIVACY
                    40302 ->
                        if (profile.isSelf()) {
                            TimelineMessageType.SELF_PRIVACY
                        } else {
                            TimelineMessageType.FRIEND_PRIVACY
                        }

                    else -> null
                }
            if (messageType != null) {
                val uiList =
                    arrayListOf<TimelineUiModel>(
                        TimelineUiModel.JoinDateItem(profile.created_at),
                        TimelineUiModel.MessageItem(profile.name ?: "", messageType),
                    )
                // submitList replaces the adapter's whole list, so any timeline items shown before
                // are dropped.
                adapter.submitList(uiList)
            } else {
                with(DialogUtils) { sheet.showDialog(sheet.getString(2132017739)) }
            }
        }
    }
}
