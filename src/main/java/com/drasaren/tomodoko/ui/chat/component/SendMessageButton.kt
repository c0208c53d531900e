/*
 * Switches the chat send button between a send icon and a close icon, setting the background tint,
 * tint mode, icon tint and drawable together for each state. Nothing is applied until setState is
 * first called, so the layout's own appearance shows before that.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.ButtonSendMessageBinding
import com.drasaren.tomodoko.utility.getColorFromTheme

class SendMessageButton(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    enum class SendButtonState {
        Send,
        Close
    }
    private val binding = ButtonSendMessageBinding.inflate(LayoutInflater.from(context), this, true)

    fun setState(state: SendButtonState) {
        when (state) {
            SendButtonState.Send -> {
                binding.btnSend.apply {
                    // Colors are read from the current theme's attributes when setState runs, so a
                    // theme change shows only after setState is called again.
                    backgroundTintList = ColorStateList.valueOf(context.getColorFromTheme(com.google.android.material.R.attr.colorSurfaceInverse))
                    backgroundTintMode = PorterDuff.Mode.MULTIPLY
                    imageTintList = ColorStateList.valueOf(context.getColorFromTheme(com.google.android.material.R.attr.colorOnTertiary))
                    setImageResource(R.drawable.ic_send_message)
                }
            }
            SendButtonState.Close -> {
                binding.btnSend.apply {
                    // Close resolves its colors from raw integer attribute ids and uses SRC_ATOP
                    // instead of MULTIPLY. As a result, the tint replaces the background's colors
                    // rather than multiplying them.
                    backgroundTintList = ColorStateList.valueOf(context.getColorFromTheme(2130968795))
                    backgroundTintMode = PorterDuff.Mode.SRC_ATOP
                    imageTintList = ColorStateList.valueOf(context.getColorFromTheme(2130968796))
                    setImageResource(R.drawable.ic_close)
                }
            }
        }
    }
}
