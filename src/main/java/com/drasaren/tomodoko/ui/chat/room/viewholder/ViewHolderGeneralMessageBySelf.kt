/*
 * Binds a chat row for a message the current user sent: it styles the text for unsent or
 * plain-text content, shows a status icon beside the bubble, and sets a top margin. The top margin
 * depends on whether the neighboring message has the same sender. bind calls bindMessageStatus
 * first. That method stops any animator left from this holder's earlier use, then picks one state
 * in priority order: failed, pending, limited, just sent, or settled. The visible icon widens the
 * bubble's end margin from 16 to 36 dp. Resend taps and long presses go to the callbacks supplied
 * at construction.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.text.util.Linkify
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.databinding.AdapterItemMessageSelfBinding
import com.drasaren.tomodoko.ui.chat.room.MessageUiModel
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewHolderGeneralMessageBySelf(
    private val binding: AdapterItemMessageSelfBinding,
    val onResendClicked: (MessageReceived) -> Unit,
    private val onMessageLongClicked: (MessageReceived) -> Unit
) : BaseMessageViewHolder(binding) {

    /**
     * Holds the just-sent animation so a later bind of this recycled holder can stop it; otherwise
     * its end listener would change the icon and margin of whatever message is bound next.
     */
    private var statusAnimator: ValueAnimator? = null

    fun bind(uiModel: MessageUiModel.MessageItem, lastMessage: MessageReceived? = null) {
        val message = uiModel.message
        val neighborMessageSender = lastMessage?.from?.props

        bindMessageStatus(binding, message)

        // Unsent takes priority over the content type, so an unsent message shows the placeholder
        // string, never its original text.
        if (message.hasBeenUnsent) {
            val context = binding.messageTextView.context
            binding.messageTextView.text = context.getString(R.string.has_been_unsent, message.from.props?.name.orEmpty())

            val textColor = getColorFromTheme(binding.messageTextView, R.attr.colorPrimary)
            binding.messageTextView.setTextColor(textColor)
            binding.messageTextView.textSize = 14f
            binding.messageTextView.setBackgroundResource(R.drawable.bg_interactive_chat_message_unsent)
            val dp10 = context.convertDpToPx(10f)
            binding.messageTextView.setPadding(dp10, dp10, dp10, dp10)
            // The unsent background is tinted with the same primary color used for the text.
            binding.messageTextView.backgroundTintList = ColorStateList.valueOf(textColor)
        } else if (message.contents.type == "plain_text" || message.contents.type == null) {
            val text = message.contents.text
            binding.messageTextView.text = text

            // Runs after the text is set, turning web URLs into clickable spans; the link color is
            // then matched to the text color.
            Linkify.addLinks(binding.messageTextView, Linkify.WEB_URLS)

            val textColor = getColorFromTheme(binding.messageTextView, R.attr.colorOnPrimary)
            binding.messageTextView.setTextColor(textColor)
            binding.messageTextView.setLinkTextColor(textColor)
            binding.messageTextView.setBackgroundResource(R.drawable.bg_interactive_chat_message_sent)
            val dp10 = binding.messageTextView.context.convertDpToPx(10f)
            binding.messageTextView.setPadding(dp10, dp10, dp10, dp10)

            // The emoji-only check runs on Dispatchers.IO, using the text captured at this bind.
            CoroutineScope(Dispatchers.IO).launch {
                detectEmojiOnlyStyle(text, binding.messageTextView)
            }

        }
        // A null neighbor gives a null uid, which differs from a non-null sender uid, so the row
        // gets the larger 6 dp gap; consecutive rows from one sender get 4 dp.
        if (neighborMessageSender?.uid != message.from.props?.uid) {
            setTopMargin(6f)
        } else {
            setTopMargin(4f)
        }
    }

    private fun bindMessageStatus(
        binding: AdapterItemMessageSelfBinding,
        message: MessageReceived
    ) {
        // Listeners are removed before cancel because cancelling a ValueAnimator also fires
        // onAnimationEnd, which would otherwise reset the margin and hide the icon being bound
        // now.
        statusAnimator?.removeAllListeners()
        statusAnimator?.cancel()
        statusAnimator = null
        // Order matters: failed wins over pending, pending over limited, and only a message in
        // none of these can get the just-sent animation.
        when {
            message.isFailedMessage() ->
                bindFailedMessage(binding, message)

            message.isPendingMessage() ->
                bindPendingMessage(binding)

            message.isLimitedMessage() ->
                bindLimitedMessage(binding)

            //The message was sent less than 3 sec ago.
            System.currentTimeMillis() - message.timestamp < 3_000 ->
                bindNewMessage(binding)

            else -> {
                // Settled state: no icon, so the bubble keeps only the 16 dp base margin.
                updateMessageMarginEnd(binding, 16f)
                binding.messageStatusImageView.visibility = View.GONE
            }
        }
        // Set on every bind so the listener holds the message currently shown, not one from an
        // earlier bind.
        binding.messageTextView.setOnLongClickListener(
            this@ViewHolderGeneralMessageBySelf.MessageLongClickListener(message)
        )
    }

    private fun bindNewMessage(
        binding: AdapterItemMessageSelfBinding
    ) {
        // 36 dp is the 16 dp base plus 20 dp for the icon, the same as the animation's start value
        // 16 + 20 × 1.
        updateMessageMarginEnd(binding, 36f)
        binding.messageStatusImageView.apply {
            setImageResource(R.drawable.ic_icon_circle_check_in_processing)
            imageTintList = ColorStateList.valueOf(getColorFromTheme(this, R.attr.colorPrimary))
            scaleX = 1f
            visibility = View.VISIBLE
            // The empty listener replaces any resend listener left from an earlier failed bind of
            // this view.
            setOnSingleClickListener { }
        }
        // Animates from 1 to 0 over 300 ms, shrinking the icon horizontally and pulling the margin
        // back from 36 to 16 dp.
        statusAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 300L
            addUpdateListener {
                onStatusAnimationUpdate(binding, 16f, 20f, this)
            }
            addListener(object : Animator.AnimatorListener {
                // On finishing, the row reaches the same settled layout as the else branch of
                // bindMessageStatus.
                override fun onAnimationEnd(animation: Animator) {
                    updateMessageMarginEnd(binding, 16f)
                    binding.messageStatusImageView.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
                override fun onAnimationStart(animation: Animator) = Unit
            })
            start()
        }
    }

    private fun onStatusAnimationUpdate(
        binding: AdapterItemMessageSelfBinding,
        padding: Float,
        paddingMax: Float,
        valueAnimator: ValueAnimator
    ) {
        val value = valueAnimator.animatedValue as Float
        binding.messageStatusImageView.scaleX = value
        // For example, a value of 0.5 gives scaleX 0.5 and a margin of 16 + 20 × 0.5 = 26 dp; at 0
        // the margin is 16 dp.
        updateMessageMarginEnd(binding, padding + paddingMax * value)
    }

    private fun bindLimitedMessage(binding: AdapterItemMessageSelfBinding) {
        updateMessageMarginEnd(binding, 36f)
        binding.messageStatusImageView.apply {
            setImageResource(R.drawable.ic_hint_fill_disable)
            // The tint is cleared so this icon keeps its drawable's own colors, unlike the other
            // states.
            imageTintList = null
            scaleX = 1f
            visibility = View.VISIBLE
            setOnSingleClickListener { }
        }
    }

    private fun bindPendingMessage(binding: AdapterItemMessageSelfBinding) {
        updateMessageMarginEnd(binding, 36f)
        binding.messageStatusImageView.apply {
            setImageResource(R.drawable.ic_icon_circle_check_in_processing)
            imageTintList = ColorStateList.valueOf(getColorFromTheme(this, R.attr.colorPrimary))
            scaleX = 1f
            visibility = View.VISIBLE
            setOnSingleClickListener { }
        }
    }

    private fun bindFailedMessage(
        binding: AdapterItemMessageSelfBinding,
        message: MessageReceived
    ) {
        updateMessageMarginEnd(binding, 36f)
        binding.messageStatusImageView.apply {
            setImageResource(R.drawable.ic_chat_message_failed)
            imageTintList = ColorStateList.valueOf(getColorFromTheme(this, R.attr.colorPrimary))
            scaleX = 1f
            visibility = View.VISIBLE
            setOnSingleClickListener {
                // Resends the message captured at bind time.
                onResendClicked(message)
            }
        }
    }

    private fun updateMessageMarginEnd(binding: AdapterItemMessageSelfBinding, dp: Float) {
        // Assumes the text view sits in a ConstraintLayout, since the cast throws otherwise;
        // assigning the params back requests a layout so the new margin is applied.
        val params = binding.messageTextView.layoutParams as ConstraintLayout.LayoutParams
        params.setMarginEnd(binding.messageTextView.context.convertDpToPx(dp))
        binding.messageTextView.layoutParams = params
    }

    inner class MessageLongClickListener(private val message: MessageReceived) : View.OnLongClickListener {
        override fun onLongClick(view: View): Boolean {
            // Returns true even for unsent messages, so the press is consumed but no callback
            // runs.
            if (!message.hasBeenUnsent) onMessageLongClicked(message)
            return true
        }
    }

}
