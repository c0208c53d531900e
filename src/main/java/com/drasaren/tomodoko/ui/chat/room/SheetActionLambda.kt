/*
 * Runs one of several bottom-sheet and keyboard actions as a no-argument callback. kind picks the
 * action and how the untyped target and payload are cast, so a mismatched pairing throws
 * ClassCastException on invoke. Within each kind, flag chooses between two variants.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.BottomSheetInvitationBinding
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import com.drasaren.tomodoko.ui.bffcoin.BffCoinBonusReminderBottomSheet
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.ui.invitation.InvitationBottomSheet
import com.drasaren.tomodoko.ui.profile.FriendListWatcher
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet
import com.drasaren.tomodoko.ui.profile.friend.FriendListInProfileBottomSheet
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.launch

class SheetActionLambda(
    val flag: Boolean,
    val target: Any?,
    val payload: Any?,
    val kind: Int,
) : () -> Unit {
    /**
     * Builds a kind 0 action with the fragment as target and the binding as payload.
     */
    constructor(
        binding: FragmentChatRoomBinding,
        fragment: ChatRoomFragment,
        flag: Boolean,
    ) : this(flag, fragment, binding, 0)

    override fun invoke() {
        when (kind) {
            // Hides the keyboard with a 200 ms delay and passes a MediaPickerLauncher as the
            // follow-up action, with flag becoming its pickVisualMedia.
            0 -> {
                (target as ChatRoomFragment).hideKeyboardWithDelayAction(
                    payload as FragmentChatRoomBinding,
                    200L,
                    MediaPickerLauncher(payload, target, flag)
                )
            }
            // flag adds a bonus reminder sheet on the home fragment's child manager, and payload,
            // if non-null, runs in both cases.
            1 -> {
                if (flag) {
                    BffCoinBonusReminderBottomSheet().popup((target as HomeFragment).childFragmentManager)
                }
                (payload as Function0<*>?)?.invoke()
            }
            2 -> {
                if (flag) {
                    val binding = target as BottomSheetInvitationBinding
                    binding.inputEditText.text?.clear()
                    // with brings InvitationBottomSheet into scope so that its hideKeyboard
                    // extension applies to the binding.
                    with(payload as InvitationBottomSheet) { binding.hideKeyboard() }
                } else {
                    (payload as InvitationBottomSheet).hideBottomSheet()
                }
            }
            else -> {
                // When flag is true, opens the friend-list sheet on the profile sheet's parent
                // manager, passing the profile under the key shortProfile.
                if (flag) {
                    val frag = FriendListInProfileBottomSheet()
                    val fm = (target as ProfileBottomSheet).parentFragmentManager
                    val args = Bundle()
                    args.putParcelable("shortProfile", payload as ShortProfile)
                    frag.popup(fm, args)
                } else {
                    val pb = target as ProfileBottomSheet
                    val page = payload as ShortProfile
                    // The watcher runs in the profile sheet's lifecycleScope, so it is cancelled
                    // when that sheet is destroyed.
                    pb.lifecycleScope.launch { FriendListWatcher(pb, page).run() }
                    pb.viewModel.getFriendList(page.id)
                }
            }
        }
    }
}
