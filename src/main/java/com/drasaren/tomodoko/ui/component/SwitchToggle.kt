package com.drasaren.tomodoko.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.databinding.ToggleSwitchBinding
import com.drasaren.tomodoko.ui.chat.room.CallbackClickListener

/**
 * A switch that does not flip on a tap: the tap runs onToggle, and the owner sets isChecked from
 * its own state.
 */
class SwitchToggle(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding = ToggleSwitchBinding.inflate(LayoutInflater.from(context), this, true)

    var onToggle: (() -> Any?)? = null

    var isChecked: Boolean
        get() = binding.toggleSwitch.isChecked
        @JvmName("setCheckedState") set(value) {
            binding.toggleSwitch.isChecked = value
        }

    init {
        // The button lies over the switch, so taps reach it rather than the switch.
        binding.button.setOnClickListener(CallbackClickListener({ onToggle?.invoke() }, 1))
    }

    fun setChecked(value: Boolean) {
        isChecked = value
    }

    /**
     * The listener gets the state a tap asks for, the opposite of the current one.
     */
    fun setOnToggle(listener: (Boolean) -> Unit) {
        onToggle = { listener(!isChecked) }
    }

    companion object {
        @JvmStatic
        fun onToggleClick(view: View, callback: () -> Any?) {
            callback()
        }
    }
}
