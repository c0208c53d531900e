/*
 * Turns an in-app broadcast Intent into UI reactions on the onboarding add-friend screen. handle
 * reads the event type from the intent and asks the fragment's view model to refresh the matching
 * list. When the intent also carries a profile, it pops up a dialog fragment built from that
 * profile. Each extra is read with the typed API on SDK 33 and up, and with a safe cast on older
 * versions. Any exception is recorded to Crashlytics instead of reaching the caller.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.enums.BroadcastEvent
import com.drasaren.tomodoko.ui.invitation.friendrequest.FriendRequestFragment
import com.drasaren.tomodoko.ui.invitation.friendrequest.NewFriendFragment
import com.drasaren.tomodoko.ui.setting.specialplace.data.UserPushData
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

class BroadcastEventHandler(
    private val intent: Intent,
    private val fragment: AddFirstFriendInstructionFragment,
) {
    fun handle() {
        try {
            // If the extra is missing or is not a BroadcastEvent, handling ends with nothing done.
            val broadcastEvent = (if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra("broadcastEvent", BroadcastEvent::class.java)
            } else {
                intent.getSerializableExtra("broadcastEvent") as? BroadcastEvent
            }) ?: return
            when (broadcastEvent) {
                BroadcastEvent.NEW_FRIEND_ACCEPTED -> {
                    // The refresh runs before the profile check, so the list is updated even when
                    // no popup follows.
                    fragment.viewModel.updateFriendList()
                    val shortProfile: UserPushData = (if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra("shortProfile", UserPushData::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>("shortProfile") as? UserPushData
                    }) ?: return
                    // This popup goes on the child fragment manager with onboarding set to true,
                    // unlike the request popup below, which uses the parent manager.
                    NewFriendFragment().popup(
                        fragment.childFragmentManager,
                        Bundle().apply {
                            putBoolean("onboarding", true)
                            putParcelable("shortProfile", shortProfile)
                        },
                    )
                }
                BroadcastEvent.NEW_FRIEND_REQUEST -> {
                    fragment.viewModel.getInvitationPendingList()
                    val profile: AgentProfile = (if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra("profile", AgentProfile::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>("profile") as? AgentProfile
                    }) ?: return
                    // The saved preference can suppress the request popup, but by then the pending
                    // list has already been refreshed.
                    if (!SharedPrefUtils.getShowRequestFriendPage()) return
                    FriendRequestFragment().popup(
                        fragment.parentFragmentManager,
                        Bundle().apply {
                            putParcelable("profile", profile)
                        },
                    )
                }
                else -> {}
            }
        } catch (e: Exception) {
            logToCrashlytics("FAIL_TO_HANDLE_INTERNAL_BROADCAST")
            recordExceptionToCrashlytics(e)
        }
    }
}
