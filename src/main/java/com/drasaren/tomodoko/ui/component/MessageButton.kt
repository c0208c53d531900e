/*
 * A compound chat button that shows either a loading animation, an unread-count badge or a chat
 * icon, chosen from a MessageButtonUiModel's connection state and unread count. A touch-down while
 * enabled plays a press animation. Every click listener set on it is wrapped in
 * DebounceClickListener.
 */
package com.drasaren.tomodoko.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.databinding.ButtonMessageBinding
import com.drasaren.tomodoko.enums.RealtimeServerState
import com.drasaren.tomodoko.ui.DebounceClickListener
import com.drasaren.tomodoko.ui.home.MessageButtonUiModel

class MessageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val binding = ButtonMessageBinding.inflate(LayoutInflater.from(context), this, true)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only starts the animation. Returning super's result leaves click and press handling
        // unchanged.
        if (event.action == MotionEvent.ACTION_DOWN && isEnabled) {
            // press animation resource
            startAnimation(AnimationUtils.loadAnimation(context, 2130771980))
        }
        return super.onTouchEvent(event)
    }

    /**
     * While connecting or disconnected, only the loading animation shows. Once connected, the
     * badge replaces the icon when unreadCount > 0, for example 4 shows "4" and 15 shows "9+", and
     * a count of 0 shows the icon. Any other state falls to else and leaves the views as they
     * were.
     */
    fun setButtonState(uiModel: MessageButtonUiModel) {
        when (uiModel.rtsConnectState) {
            RealtimeServerState.CONNECTING, RealtimeServerState.DISCONNECTED -> {
                binding.apply {
                    loadingAnimation.visibility = View.VISIBLE
                    unreadMessageBadgeTextView.visibility = View.GONE
                    chatIconImageView.visibility = View.GONE
                }
            }

            RealtimeServerState.CONNECTED -> {
                binding.apply {
                    unreadMessageBadgeTextView.text =
                        if (uiModel.unreadCount > 9) "9+" else uiModel.unreadCount.toString()
                    unreadMessageBadgeTextView.visibility =
                        if (uiModel.unreadCount > 0) View.VISIBLE else View.GONE
                    chatIconImageView.visibility =
                        if (uiModel.unreadCount > 0) View.GONE else View.VISIBLE
                    // The icon image is set again on every connected update, not only once.
                    chatIconImageView.setImageResource(2131231457)
                    loadingAnimation.visibility = View.GONE
                }
            }

            else -> {}
        }
    }

    /**
     * Clicks reach the listener only through onSingleClick. Passing null still installs a wrapper,
     * which makes the view clickable, and the safe call then does nothing.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(object : DebounceClickListener() {
            override fun onSingleClick(v: View?) {
                listener?.onClick(v)
            }
        })
    }

}
