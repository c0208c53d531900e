/*
 * A compound button view that inflates its own layout and sets its icon and label from XML
 * attributes. It plays a scale animation on press and wraps click listeners in a debounce.
 */
package com.drasaren.tomodoko.ui.ghostmode

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.ButtonGhostModeActionBinding
import com.drasaren.tomodoko.ui.DebounceClickListener

class GhostModeActionButton(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Attaches the inflated layout to this view, so its children sit inside this ConstraintLayout.
     */
    private val binding: ButtonGhostModeActionBinding =
        ButtonGhostModeActionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // When the view is built from code without attributes, the icon and label keep the
        // layout's defaults.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.GhostModeActionButton)

            // Falls back to ic_meetup when styleable index 1 is not set.
            val iconResId =
                typedArray.getResourceId(1, R.drawable.ic_meetup)
            binding.iconImageView.setImageResource(iconResId)

            // Index 0. If the attribute is unset, getString gives null and the label is left
            // empty.
            binding.actionTextView.text = typedArray.getString(0)

            typedArray.recycle()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && isEnabled) {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.click_scale))
        }
        return super.onTouchEvent(event)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // A null listener still installs the wrapper, which makes the view clickable but does
        // nothing on click.
        super.setOnClickListener(object : DebounceClickListener() {
            override fun onSingleClick(v: View?) {
                listener?.onClick(v)
            }
        })
    }
}
