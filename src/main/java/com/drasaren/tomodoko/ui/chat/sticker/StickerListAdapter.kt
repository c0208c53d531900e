/*
 * Shows chat stickers in a RecyclerView list where a tap sends one sticker and a long press sends
 * a repeated burst. Releasing the press sends the accumulated count. Each view holder runs its own
 * repeating task on a main-thread Handler and counts its repeats. It reports each repeat through
 * onTrigger with the view's screen position. The file-level isTriggering flag stops a second
 * holder from starting a burst while one is active, and only the holder that set it clears it.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemChatStickerBinding
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.getResourceIdFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

// Shared across all view holders so only one sticker animates at a time
private var isTriggering = false

class StickerListAdapter(
    private val onTrigger: (StickerItemUiModel.StickerItem, IntArray, Int) -> Unit,
    val sendSticker: (StickerItemUiModel, Int) -> Unit,
    private val stickerAnimationEnd: () -> Unit
) :
    ListAdapter<StickerItemUiModel, StickerListAdapter.ViewHolder>(ITEM_COMPARATOR) {

    companion object{
        /**
         * Sticker rows match when their package and sticker ids hash to the same value.
         * Non-sticker rows match only another row of the same kind, so WhatsUp never matches
         * PlaceHolder. A sticker never matches either of them.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<StickerItemUiModel>() {
            override fun areItemsTheSame(
                oldItem: StickerItemUiModel,
                newItem: StickerItemUiModel
            ) = if (oldItem is StickerItemUiModel.StickerItem && newItem is StickerItemUiModel.StickerItem) {
                ChatStickerUtils.encodeToHash(
                    packageId = oldItem.packageId,
                    stickerId = oldItem.stickerId
                ) == ChatStickerUtils.encodeToHash(
                    packageId = newItem.packageId,
                    stickerId = newItem.stickerId
                )
            } else {
                oldItem is StickerItemUiModel.WhatsUp && newItem is StickerItemUiModel.WhatsUp
                        || oldItem is StickerItemUiModel.PlaceHolder && newItem is StickerItemUiModel.PlaceHolder
            }

            override fun areContentsTheSame(oldItem: StickerItemUiModel, newItem: StickerItemUiModel) =
                oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterItemChatStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Holders are recycled, so bind sets every listener and the alpha for each kind of item to
     * replace what an earlier item left behind.
     */
    inner class ViewHolder(val binding: AdapterItemChatStickerBinding) : RecyclerView.ViewHolder(binding.root) {
        private var isSelfTriggering = false
        private var triggerCount = 0
        private val handler = Handler(Looper.getMainLooper())

        private fun getContext(): Context = binding.root.context

        /**
         * Ends a burst, flushing any repeats counted so far as a single sendSticker call. With no
         * pending repeats (count 0), nothing is sent.
         */
        private fun stopTriggerAnimation(item: StickerItemUiModel) {
            // Passing null removes every pending post on this holder's handler, which includes the
            // self-rescheduling animTask loop.
            handler.removeCallbacksAndMessages(null)
            if (triggerCount > 0) {
                sendSticker(item, triggerCount)
            }
            triggerCount = 0
            // Only the holder that started the shared burst may clear isTriggering, so stops from
            // other holders leave it set.
            if (isSelfTriggering) {
                isSelfTriggering = false
                isTriggering = false
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        fun bind(item: StickerItemUiModel) {
            when (item) {
                is StickerItemUiModel.StickerItem -> {
                    // Each run adds one repeat and reports it, then reschedules itself 160 ms
                    // later. Holding for about half a second after the long press gives runs at 0,
                    // 160, 320 and 480 ms, so the count reaches 4.
                    val animTask = object : Runnable {
                        override fun run() {
                            try {
                                triggerCount += 1
                                val location = IntArray(2)
                                binding.root.getLocationOnScreen(location)
                                onTrigger(item, location, triggerCount)
                            }
                            finally {
                                handler.postDelayed(this, 160)
                            }
                        }
                    }
                    // long click
                    binding.root.setOnLongClickListener {
                        if (isTriggering.not()) {
                            // Clears leftovers from an earlier burst so the count restarts at 0
                            // and the first run reports 1.
                            stopTriggerAnimation(item = item)
                            animTask.run()
                            isTriggering = true
                            isSelfTriggering = true
                        }
                        // Returning true consumes the long press, so Android does not also fire
                        // the click on release and the burst is not followed by a single send.
                        true
                    }

                    // click
                    binding.root.setOnClickListener {
                        val location = IntArray(2)
                        binding.root.getLocationOnScreen(location)
                        onTrigger(item, location, 1)
                        sendSticker(item, 1)
                    }

                    // touch
                    binding.root.setOnTouchListener { _, event ->
                        try {
                            // The burst ends only when the finger lifts or the gesture is
                            // cancelled. That flushes the count and notifies the end of the
                            // animation.
                            when (event.action) {
                                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                    stopTriggerAnimation(item = item)
                                    stickerAnimationEnd()
                                }
                            }
                        }
                        catch (_: Exception) {
                            stopTriggerAnimation(item = item)
                        }
                        // Returning false leaves the event unconsumed so the click and long-click
                        // listeners still receive it.
                        false
                    }

                    // sticker
                    binding.root.alpha = if (item.isAvailable(context = binding.root.context)) 1F else 0.15F
                    binding.stickerImageView.setImageResource(item.resourceId)
                }
                is StickerItemUiModel.WhatsUp -> {
                    // These reset listeners stop a recycled holder from keeping sticker burst
                    // behaviour.
                    binding.root.setOnLongClickListener { false }
                    binding.root.setOnTouchListener { _, _ -> false }
                    binding.root.setOnSingleClickListener { sendSticker(item, 1) }
                    binding.root.alpha = 1F
                    binding.stickerImageView.setImageResource(
                        getContext().getResourceIdFromTheme(2130970435)
                    )
                }
                else -> {
                    binding.root.setOnLongClickListener { false }
                    binding.root.setOnTouchListener { _, _ -> false }
                    binding.root.setOnSingleClickListener { }
                    // Placeholders are invisible, and their click listener does nothing.
                    binding.root.alpha = 0F
                }
            }
        }
    }
}
