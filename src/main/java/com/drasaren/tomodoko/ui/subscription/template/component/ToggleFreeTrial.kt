/*
 * A free-trial switch whose row, not the switch itself, takes taps. A tap reports the opposite of
 * the current checked state to the callback without changing it, so the caller must call setToggle
 * to apply the new state and label.
 */
package com.drasaren.tomodoko.ui.subscription.template.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.ToggleFreeTrialOptionBinding

class ToggleFreeTrial(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    private val binding: ToggleFreeTrialOptionBinding =
        ToggleFreeTrialOptionBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    init {
        binding.toggle.isClickable = false
        // Starts unchecked, with the matching label.
        setToggle(false)
    }

    fun setToggle(value: Boolean) {
        binding.toggle.isChecked = value
        binding.textView.text = context.getString(if (value) R.string.enable_free_trial else R.string.disable_free_trial)
    }

    fun setToggleEvent(onToggle: (Boolean) -> Unit) {
        binding.root.setOnClickListener {
            onToggle(!binding.toggle.isChecked)
        }
    }
}
