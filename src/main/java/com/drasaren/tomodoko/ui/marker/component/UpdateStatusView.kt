/*
 * Shows a small tag on a map marker that tells how fresh an agent's location is: a coarse-location
 * label, an online label, an updating label, or the time since the last update. The view starts
 * GONE and is shown by initWithOnlineState or setContent. setContent picks the label by priority
 * and hides the view again when the last update falls within SHOW_NOW_BEFORE_SECONDS. Colors come
 * from theme attributes resolved on the text view, and overrideTheme replaces them with fixed
 * drawables and colors for ids 3, 4 and 1.
 */
package com.drasaren.tomodoko.ui.marker.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.databinding.MarkerUpdateStatusBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.marker.AgentMarkerInfoController
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.getResourceIdFromTheme

class UpdateStatusView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs),
    AgentMarkerInfoController {
    private val binding: MarkerUpdateStatusBinding =
        MarkerUpdateStatusBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        visibility = GONE
    }

    override fun setVisible(value: Boolean) {
        visibility = if (value) VISIBLE else GONE
    }

    /**
     * Shows the online label with the same theme attributes that setContent uses for an online
     * agent, whatever the agent.
     */
    fun initWithOnlineState() {
        with(binding.content) {
            text = context.getString(2132018366)
            setBackgroundResource(getResourceIdFromTheme(2130969717))
            setTextColor(getColorFromTheme(2130969716))
        }

        visibility = VISIBLE
    }

    /**
     * Ids 3, 4 and 1 share one background drawable with a fixed tint and white text. Any other id
     * uses another drawable, clears the tint and sets a fixed text color.
     */
    fun overrideTheme(themeId: Int) {
        with(binding.content) {
            when (themeId) {
                3 -> {
                    setBackgroundResource(2131231099)
                    backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor("#FF9091"))
                    setTextColor(Color.WHITE)
                }
                4 -> {
                    setBackgroundResource(2131231099)
                    backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor("#C2784B"))
                    setTextColor(Color.WHITE)
                }
                1 -> {
                    setBackgroundResource(2131231099)
                    backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor("#F76A63"))
                    setTextColor(Color.WHITE)
                }
                else -> {
                    setBackgroundResource(2131231098)
                    backgroundTintList = null
                    setTextColor(Color.parseColor("#101323"))
                }
            }
        }
    }

    fun setContent(agent: Agent, forceUpdating: Boolean) {
        val content = binding.content
        // Made visible first, because the elapsed-time branch of a previous call may have set it
        // to GONE.
        binding.root.isVisible = true

        // The first match wins: coarse location, then online, then updating (from the agent flag
        // or forceUpdating), then elapsed time.
        when {
            agent.isCoarseLocation -> {
                content.text = content.context.getString(2132017478)
                content.setBackgroundResource(content.getResourceIdFromTheme(2130969718))
                content.setTextColor(content.getColorFromTheme(2130969719))
            }
            agent.isOnline -> {
                content.text = content.context.getString(2132018366)
                content.setBackgroundResource(content.getResourceIdFromTheme(2130969717))
                content.setTextColor(content.getColorFromTheme(2130969716))
            }
            (agent.isShowUpdatingTag || forceUpdating) -> {
                content.text = content.context.getString(2132018367)
                content.setBackgroundResource(content.getResourceIdFromTheme(2130969718))
                content.setTextColor(content.getColorFromTheme(2130969719))
            }
            else -> {
                // updateTime is in epoch milliseconds, since it is subtracted from
                // System.currentTimeMillis.
                val updateTime = System.currentTimeMillis() - agent.updateTime

                // Within the threshold the tag is hidden, but the text and colors below are still
                // set.
                if (updateTime < ToMoConfig.SHOW_NOW_BEFORE_SECONDS * 1000L) {
                    binding.root.visibility = GONE
                }

                content.text = getLastUpdateTime(agent.updateTime)
                content.setBackgroundResource(content.getResourceIdFromTheme(2130969718))
                content.setTextColor(content.getColorFromTheme(2130969719))
            }
        }
    }

    /**
     * Sorts the elapsed time into minutes, hours, days or years and truncates by integer division.
     * For example, 5,400,000 ms (90 minutes) fails the hour check and gives 5,400,000 / 3600 /
     * 1000 = 1 hour.
     */
    private fun getLastUpdateTime(updateTime: Long): String {
        val time = System.currentTimeMillis() - updateTime
        var template = ""
        // An updateTime in the future gives a negative time, which lands in the first bucket as
        // long as the threshold is positive.
        return when {
            time < ToMoConfig.SHOW_NOW_BEFORE_SECONDS * 1000L -> context.getString(2132018989)

            time < (60 * 60) * 1000L -> {
                template = context.getString(2132018533)
                val t = (time / (60 * 1000)).toInt()
                // The count is passed as a String, so each template's placeholder must take a
                // string argument such as %s.
                String.format(template, t.toString())
            }
            time < (24 * 60 * 60) * 1000L -> {
                template = context.getString(2132018173)
                val t = (time / (60 * 60) / 1000).toInt()
                String.format(template, t.toString())
            }
            // The year bound is 31,536,000 s times 1000L, computed as a Long so it cannot overflow
            // Int.
            time < (365 * 24 * 60 * 60) * 1000L -> {
                template = context.getString(2132017670)
                val t = (time / (24 * 60 * 60) / 1000).toInt()
                String.format(template, t.toString())
            }
            else -> {
                template = context.getString(2132019495)
                val t = (time / (365 * 24 * 60 * 60) / 1000).toInt()
                String.format(template, t.toString())
            }
        }
    }
}
