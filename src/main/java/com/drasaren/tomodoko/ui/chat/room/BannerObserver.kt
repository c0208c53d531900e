/*
 * Mirrors the ad banner view published by the fragment's ad view model into the banner
 * placeholder, showing the remove-banner button only while a banner exists.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class BannerObserver(
    private val binding: FragmentChatRoomBinding,
    private val fragment: ChatRoomFragment
){

    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels handling of an older emission when a newer view arrives.
        fragment.adViewModel.chatroomBannerView.collectLatest{ view ->
            binding.btnRemoveBanner.isVisible = view != null
            if (view != null){
                // Detach the banner from any previous container before re-adding it
                (view.parent as? ViewGroup)?.removeAllViews()
                // Clearing first keeps at most one banner in the placeholder, since addView
                // appends.
                binding.bannerPlaceHolder.removeAllViews()
                binding.bannerPlaceHolder.addView(view)
            } else {
                // A null emission leaves the placeholder empty.
                binding.bannerPlaceHolder.removeAllViews()
            }
        }
    }
}
