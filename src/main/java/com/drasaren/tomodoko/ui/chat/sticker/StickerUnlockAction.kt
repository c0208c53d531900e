/*
 * Performs a sticker package unlock as a no-argument callback. The two secondary constructors take
 * the same values in different orders, and that order alone selects festival (actionId 0) or Pops
 * (actionId 1) handling. Both branches hide the unlock overlay, record the unlock and refresh the
 * adapter. The festival branch also starts a countdown and broadcasts the unlock.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentStickerPageBinding
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.PopsUtils

internal class StickerUnlockAction(
    private val actionId: Int,
    private val binding: FragmentStickerPageBinding,
    private val fragment: BaseStickerPageFragment,
    private val stickerId: Int,
    private val adapter: StickerListAdapter,
) : () -> Unit {
    /**
     * The order binding, stickerId, adapter, fragment selects actionId 0, the festival unlock.
     * StickerUnlockClickLambda builds this form for its rewarded-video path.
     */
    constructor(
        binding: FragmentStickerPageBinding,
        stickerId: Int,
        adapter: StickerListAdapter,
        fragment: BaseStickerPageFragment,
    ) : this(actionId = 0, binding = binding, fragment = fragment, stickerId = stickerId, adapter = adapter)

    /**
     * The order binding, fragment, stickerId, adapter selects actionId 1, the Pops unlock.
     * StickerUnlockStateCollector builds this form.
     */
    constructor(
        binding: FragmentStickerPageBinding,
        fragment: BaseStickerPageFragment,
        stickerId: Int,
        adapter: StickerListAdapter,
    ) : this(actionId = 1, binding = binding, fragment = fragment, stickerId = stickerId, adapter = adapter)

    override fun invoke() {
        performAction()
    }

    private fun performAction() {
        when (actionId) {
            0 -> {
                binding.stickerUnlockView.visibility = View.GONE
                ChatStickerUtils.unlockFestivalStickersWithRV(binding.root.context, stickerId)
                adapter.notifyDataSetChanged()
                // The countdown's end time is read from ChatStickerUtils only after the unlock
                // call and adapter refresh. This keeps the order: unlock, refresh, countdown,
                // broadcast.
                fragment.bindCountdown(
                    binding = binding,
                    packageId = stickerId!!,
                    unlockTime = ChatStickerUtils.getFestivalStickersAvailableTimestamp(
                        binding.root.context,
                        stickerId,
                    ),
                    adapter = adapter,
                )
                fragment.sendUnlockStickersBroadcast(binding, stickerId)
            }

            else -> {
                binding.stickerUnlockView.visibility = View.GONE
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when this callback runs.
                PopsUtils.unlockSticker(fragment.requireContext(), stickerId, true)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
