/*
 * Draws a battery indicator on a map marker: a bar scaled to the percentage, the percentage as
 * text, and a charging mark. setContent reads the agent's battery fields and hides everything
 * unless the data is complete and the agent is active and not a dating agent. overrideContent
 * renders the given values directly, with no such check. Both use the same three-way styling, and
 * setContentColor applies one color to the bar, the icon layout and the text.
 */
package com.drasaren.tomodoko.ui.marker.component

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.BatteryStatusBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.marker.AgentMarkerInfoController

class BatteryStatusView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs),
    AgentMarkerInfoController {
    private val binding: BatteryStatusBinding =
        BatteryStatusBinding.inflate(LayoutInflater.from(context), this, true)

    @SuppressLint("SetTextI18n")
    fun setContent(agent: Agent?) {
        // A null agent makes all four values null, and the check below then hides the view.
        val batteryPct: Int? = agent?.batteryPercentage
        val isCharging: Boolean? = agent?.isCharging
        val isActive: Boolean? = agent?.isActive
        val isDatingAgent: Boolean? = agent?.isDatingAgent

        // show batteryPct
        if (batteryPct === null || isCharging === null || isActive != true || isDatingAgent == true ) {
            binding.content.isVisible = false
            return
        }

        // The bar is scaled horizontally by the fraction, so 45 gives a scaleX of 0.45.
        binding.batteryPctProgress.scaleX = batteryPct / 100f
        binding.batteryPctTextView.text = "$batteryPct%"
        // While charging, the battery icon is made invisible but keeps its layout space.
        binding.batteryIconLayout.isInvisible = isCharging

        // Low battery is checked first, but only when not charging. At 20 and not charging the
        // view gets the white low style, at 20 and charging it gets the charging style, and at 21
        // and not charging it gets the default style.
        when {
            (batteryPct <= 20) && !isCharging -> {
                binding.icInCharge.isVisible = false
                binding.content.setBackgroundResource(2131231062)
                setContentColor(Color.WHITE)
            }
            isCharging -> {
                binding.icInCharge.isVisible = true
                binding.content.setBackgroundResource(2131231064)
                setContentColor(Color.BLACK)
            }
            else -> {
                binding.icInCharge.isVisible = false
                binding.content.setBackgroundResource(2131231064)
                setContentColor(Color.BLACK)
            }
        }
        binding.content.isVisible = true
    }

    @SuppressLint("SetTextI18n")
    fun overrideContent(batteryPct: Int, isCharging: Boolean) {
        binding.batteryPctProgress.scaleX = batteryPct / 100f
        binding.batteryPctTextView.text = "$batteryPct%"
        binding.batteryIconLayout.isInvisible = isCharging

        when {
            (batteryPct <= 20) && !isCharging -> {
                binding.icInCharge.isVisible = false
                binding.content.setBackgroundResource(2131231062)
                setContentColor(Color.WHITE)
            }
            isCharging -> {
                binding.icInCharge.isVisible = true
                binding.content.setBackgroundResource(2131231064)
                setContentColor(Color.BLACK)
            }
            else -> {
                binding.icInCharge.isVisible = false
                binding.content.setBackgroundResource(2131231064)
                setContentColor(Color.BLACK)
            }
        }
        binding.content.isVisible = true
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden view still takes up its layout space.
     */
    override fun setVisible(value: Boolean) {
        visibility = if (value) VISIBLE else INVISIBLE
    }

    private fun setContentColor(color: Int) {
        binding.batteryPctProgress.backgroundTintList =
            ColorStateList.valueOf(color)
        binding.batteryIconLayout.backgroundTintList =
            ColorStateList.valueOf(color)
        binding.batteryPctTextView.setTextColor(color)
    }
}
