/*
 * Keeps the chat room's profile button in step with the view model's profileButtonAction. A null
 * action hides the button, and any other action shows it and sets a new click handler. On click,
 * the handler builds a short profile of the peer and opens either the normal profile sheet or the
 * dating profile sheet.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.os.Bundle
import androidx.core.view.isVisible
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import com.drasaren.tomodoko.ui.dating.profile.DatingProfileBottomSheet
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import kotlinx.coroutines.flow.collectLatest

suspend fun ChatRoomFragment.datingTutorialCollector(binding: FragmentChatRoomBinding, self: ChatRoomFragment) {
    self.viewModel.profileButtonAction.collectLatest { action ->
        binding.btnProfile!!.apply {
            isVisible = action != null
            setOnSingleClickListener {
                // Clicks do nothing until the peer user's properties are known.
                val peerUser = self.pmUserProps ?: return@setOnSingleClickListener
                val friendProfile = self.viewModel.getFriendsProfile(peerUser.uid)
                // Uses the stored friend profile when there is one, and otherwise builds a short
                // profile from the peer's own properties.
                val shortProfile =
                    friendProfile?.toShortProfile() ?:
                    ShortProfile(peerUser)

                // Uses the action captured when this listener was set, because each newer emission
                // installs a fresh listener.
                when(action) {
                    ProfileButtonAction.NormalProfile -> self.showProfileBottomSheet(
                        fragmentManager = self.childFragmentManager,
                        profile = shortProfile,
                        isFromChatroom = true
                    )
                    ProfileButtonAction.DatingProfile -> DatingProfileBottomSheet()
                        .popup(self.childFragmentManager, Bundle().apply {
                            putParcelable("shortProfile", shortProfile)
                            putBoolean("isFromChatroom", true)
                        })
                    null -> { }
                }
            }
        }
    }
}
