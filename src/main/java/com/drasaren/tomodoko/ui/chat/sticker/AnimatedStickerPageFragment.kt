/*
 * Sticker page that sends stickers to the agent focused in the parent fragment's HomeViewModel,
 * and hands animation requests and animation-end events to callbacks that a host registers. Until
 * the host registers them through setPlayStickerAnimationEvent and stickerAnimationEnd(event),
 * playStickerAnim and stickerAnimationEnd() do nothing. homeViewModel is set in onCreateView, so
 * sendSticker must not run before the view is created.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.home.HomeViewModel
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.presentPaywall

class AnimatedStickerPageFragment : BaseStickerPageFragment() {
    /**
     * Set by setPlayStickerAnimationEvent; a later call replaces the earlier callback.
     */
    private var playStickerAnimation: ((StickerItemUiModel.StickerItem, IntArray, Int) -> Unit)? = null
    private var stickerAnimationEndListener: (() -> Unit)? = null
    private lateinit var homeViewModel: HomeViewModel

    override fun stickerAnimationEnd() {
        stickerAnimationEndListener?.invoke()
    }

    /**
     * Registers the listener that the no-argument override above invokes, replacing any earlier
     * one.
     */
    fun stickerAnimationEnd(event: () -> Unit) {
        stickerAnimationEndListener = event
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the parent fragment so this page shares the HomeViewModel that holds
        // focusedAgent; requireParentFragment throws if this fragment is not nested.
        homeViewModel = ViewModelProvider(requireParentFragment())[HomeViewModel::class.java]
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun playStickerAnim(item: StickerItemUiModel.StickerItem, position: IntArray, count: Int) {
        playStickerAnimation?.invoke(item, position, count)
    }


    override fun sendSticker(item: StickerItemUiModel, count: Int) {
        when (item) {
            is StickerItemUiModel.WhatsUp -> {
                with(DialogUtils) {
                    showDialog(getString(R.string.err_not_supported))
                }
            }
            is StickerItemUiModel.StickerItem -> {
                // A sticker that is not available is ignored without any message.
                if (item.isAvailable(requireContext())) {
                    val targetUid = homeViewModel.focusedAgent.value?.uid
                    // With no focused agent, no paywall is presented and nothing is sent.
                    if (targetUid != null) {
                        presentPaywall("bff_sticker_send")
                        viewModel.sendSticker(item, targetUid, count)
                    }
                }
            }
            is StickerItemUiModel.PlaceHolder -> {}
        }
    }

    override fun setPlayStickerAnimationEvent(event: (StickerItemUiModel.StickerItem, IntArray, Int) -> Unit) {
        playStickerAnimation = event
    }
}
