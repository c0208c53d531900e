/*
 * Shows a whole number as up to three digit images, and hides the view when there is no number.
 * setContent formats the count and sends each character, counted from the right, to setDigit,
 * which picks the matching drawable. If the number has only two digits, setContent clears the
 * hundreds slot.
 */
package com.drasaren.tomodoko.ui.pops.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.PopsLargeCountBinding

class PopsLargeCount(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding = PopsLargeCountBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The view starts hidden until a caller passes a count.
        setContent(null)
    }

    private fun setDigit(view: ImageView, digit: Char) {
        // Any character other than 0 to 9, such as a minus sign, maps to resource 0, which clears
        // the image.
        view.setImageResource(
            when (digit) {
                '0' -> R.drawable.pops_large_number_0
                '1' -> R.drawable.pops_large_number_1
                '2' -> R.drawable.pops_large_number_2
                '3' -> R.drawable.pops_large_number_3
                '4' -> R.drawable.pops_large_number_4
                '5' -> R.drawable.pops_large_number_5
                '6' -> R.drawable.pops_large_number_6
                '7' -> R.drawable.pops_large_number_7
                '8' -> R.drawable.pops_large_number_8
                '9' -> R.drawable.pops_large_number_9
                else -> 0
            }
        )
    }

    fun setContent(count: Int?) {
        isVisible = count != null
        if (count != null) {
            // "%02d" pads to at least two digits: 7 gives "07", so the tens slot shows 0. 1234
            // gives "1234", and only the last three characters, 234, are drawn. -5 gives "-5",
            // which draws 5 and leaves the tens slot blank.
            val formatted = String.format("%02d", count)
            setDigit(binding.digit0, formatted[formatted.length - 1])
            setDigit(binding.digit1, formatted[formatted.length - 2])
            if (formatted.length >= 3)
                setDigit(binding.digit2, formatted[formatted.length - 3])
            else
                binding.digit2.setImageResource(0)
        }
    }
}
