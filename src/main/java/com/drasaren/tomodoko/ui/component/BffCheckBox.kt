package com.drasaren.tomodoko.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.databinding.BffCheckBoxBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class BffCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Changed only by the code, here or by setChecked, either of which draws it. A click only runs
     * onChecked, so the callback has to set it for the state to flip.
     */
    var isChecked = false
        set(value) {
            field = value
            binding.checkBox.isChecked = value
        }

    private val binding = BffCheckBoxBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmName("isCheckedFn")
    fun isChecked(): Boolean = isChecked

    @JvmName("setCheckedFn")
    fun setChecked(value: Boolean) {
        binding.checkBox.isChecked = value
        this.isChecked = value
    }

    fun setOnCheckListener(onChecked: () -> Unit) {
        binding.button.setOnSingleClickListener(onChecked)
    }
}
