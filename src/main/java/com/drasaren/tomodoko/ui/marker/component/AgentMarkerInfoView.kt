/*
 * Shows a small info box on an agent marker: either current speed with its unit, or how long the
 * agent is expected to stay. setContent picks which one to show, or hides the box, and the private
 * helpers fill the main and sub text views. overrideContent and overrideTheme let callers set the
 * text or background tint directly. setVisible toggles the whole view apart from the inner
 * content.
 */
package com.drasaren.tomodoko.ui.marker.component

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AgentMarkerInfoBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.marker.AgentMarkerInfoController
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.getTimeUnitValues
import com.drasaren.tomodoko.utility.getTimeUnits

class AgentMarkerInfoView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs),
    AgentMarkerInfoController {

    private val binding: AgentMarkerInfoBinding
    init {
        val inflater = LayoutInflater.from(context)
        binding = AgentMarkerInfoBinding.inflate(inflater, this, true)
        setContent(null)
    }

    override fun setVisible(value: Boolean) {
        visibility = if (value) VISIBLE else GONE
    }

    /**
     * Speed arrives in metres per second; for example 10 becomes 22.3694 mph or 36 km/h, and the
     * unit label comes from a string resource chosen by the user's mile setting.
     */
    private fun getVelocityInfo(speed: Float): Pair<Float, String> {
        return if (SharedPrefUtils.isUnitMile(context)) {
            val speedString = context.getString(R.string.agent_speed_mph)
            val speedMph = speed * 2.23694f // 將速度轉換為 mph
            Pair(speedMph, speedString)
        } else {
            val speedString = context.getString(R.string.agent_speed_kph)
            val speedKmh = speed * 3.6f // 將速度轉換為 km/h
            Pair(speedKmh, speedString)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setStayDuration(stayDuration: Long?, isActive: Boolean) {
        // An inactive agent hides the box even when a duration is known.
        if (stayDuration == null || !isActive) {
            binding.content.visibility = View.GONE
        } else {
            // The duration is split into a larger and a smaller part, each with its own value and
            // unit label.
            val (bigUnit, smallUnit) = stayDuration.getTimeUnits(context)
            val (bigValue, smallValue) = stayDuration.getTimeUnitValues()

            val mainInfoText = "$bigValue$bigUnit"
            binding.mainInfoTextView.text = SpannableString(mainInfoText).apply {
                // The span runs from the unit to the end of the text, so the number keeps full
                // size and only the unit is drawn at 72%.
                setSpan(
                    RelativeSizeSpan(0.72f),
                    mainInfoText.indexOf(bigUnit),
                    mainInfoText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            val subInfoText = "$smallValue$smallUnit"
            binding.subInfoTextView.text = SpannableString(subInfoText).apply {
                setSpan(
                    RelativeSizeSpan(0.72f),
                    subInfoText.indexOf(smallUnit),
                    subInfoText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // 3600000 ms is one hour; the second line also stays hidden whenever smallValue is 0.
            binding.subInfoTextView.visibility = if (stayDuration >= 3600000 && smallValue != 0L) {
                // 停留時間至少一小時才顯示
                VISIBLE
            } else {
                GONE
            }

            binding.content.visibility = VISIBLE
        }
    }

    private fun setVelocity(speed: Float) {
        val (speedValue, speedUnit) = getVelocityInfo(speed)

        // toInt truncates rather than rounds, so 36.9 km/h shows as 36.
        binding.mainInfoTextView.text = String.format("${speedValue.toInt()}")
        binding.mainInfoTextView.visibility = View.VISIBLE

        binding.subInfoTextView.text = speedUnit
        binding.subInfoTextView.visibility = View.VISIBLE

        binding.content.visibility = View.VISIBLE
    }

    fun overrideContent(main: String, sub:String) {
        binding.mainInfoTextView.text= main
        binding.mainInfoTextView.visibility = View.VISIBLE
        binding.subInfoTextView.text = sub
        binding.subInfoTextView.visibility = View.VISIBLE
        binding.content.visibility = View.VISIBLE
    }

    /**
     * Only ids 1, 3 and 4 have their own colour; any other id, 2 included, gets the dark tint.
     */
    fun overrideTheme(themeId: Int) {
        val color = when (themeId) {
            1 -> Color.parseColor("#F76A63") // Red
            3 -> Color.parseColor("#FF9091") // Pink
            4 -> Color.parseColor("#C2784B") // Brown
            else -> Color.parseColor("#101323") // Dark
        }
        binding.content.backgroundTintList =  ColorStateList.valueOf(color)
    }

    /**
     * Dating agents never show the box. Speed is shown only when isMoving is true and a velocity
     * exists; otherwise a known stay duration is shown, and if there is neither the box is hidden.
     * A null agent leaves both values null and hides the box.
     */
    fun setContent(agent: Agent?, isMoving: Boolean = false) {
        val stayDuration = agent?.estimatedStayDuration
        val velocity = agent?.velocity?.first

        if (agent?.isDatingAgent == true) {
            binding.content.visibility = View.GONE
        } else {
            when {
                velocity != null && isMoving -> {
                    setVelocity(velocity)
                }
                stayDuration != null -> {
                    setStayDuration(stayDuration, agent.isActive)
                }
                else -> {
                    binding.content.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        private const val TAG = "AgentMarkerView"
    }
}
