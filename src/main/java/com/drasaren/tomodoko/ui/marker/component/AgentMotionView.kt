/*
 * Renders a single icon on a map marker that sums up what an agent is doing, chosen from its
 * location precision, its personal status or its physical activity. setContent picks the icon by a
 * fixed priority and hides the content area when nothing applies. overrideTheme recolors the
 * content background and icon tint independently of the icon. init calls setContent(null), so the
 * content starts hidden until initWithDefaultStatus or a non-null agent shows it. setVisible
 * switches the whole view between visible and GONE.
 */
package com.drasaren.tomodoko.ui.marker.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.drasaren.tomodoko.data.user.PersonalStatus
import com.drasaren.tomodoko.databinding.AgentMotionBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.marker.AgentMarkerInfoController

class AgentMotionView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs),
    AgentMarkerInfoController {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout itself.
     */
    private val binding: AgentMotionBinding =
        AgentMotionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setContent(null)
    }

    /**
     * Maps an activity string to a drawable resource id; any string not listed maps to 0.
     */
    private fun getImageResByPhysicalActivity(activity: String): Int {
        return when (activity) {
            "on_bicycle" -> 2131231437
            "walking" -> 2131231703
            "running" -> 2131231600
            "in_vehicle" -> 2131231522
            else -> 0
        }
    }

    override fun setVisible(value: Boolean) {
        visibility = if (value) VISIBLE else GONE
    }

    /**
     * Shows the content with a fixed default icon whatever the agent, and leaves the tints
     * untouched.
     */
    fun initWithDefaultStatus() {
        with(binding.motionImageView) {
            setImageResource(2131231696)
        }
        with(binding.content) {
            isVisible = true
        }
    }

    /**
     * A null agent only hides the content; the icon set by the previous call stays on the image
     * view.
     */
    fun setContent(agent: Agent?) {
        when {
            agent === null -> binding.content.isVisible = false
            else -> {
                binding.content.isVisible = true

                val personalStatus = agent.personalStatus
                // Set to 0 for statuses that are not hardcoded, but it is only read in the
                // hardcoded branch below.
                val agentImgResId =
                    if (personalStatus is PersonalStatus.HardCodedStatus) {
                        personalStatus.imgResId
                    } else {
                        0
                    }
                // Kept as nullable locals so the when below can test them with !== null after the
                // type checks.
                val customizedStatus =
                    if (personalStatus is PersonalStatus.CustomizedStatus) {
                        personalStatus
                    } else {
                        null
                    }
                val placeStatus =
                    if (personalStatus is PersonalStatus.CustomizedPlaceStatus) {
                        personalStatus
                    } else {
                        null
                    }
                val activity = agent.physicalActivity

                // The first matching branch wins: coarse location beats every status, and any
                // status beats activity. For example, a coarse-location agent that also has a
                // hardcoded status and walking activity still gets the coarse icon.
                when {
                    // coarse location has its own icon
                    agent.isCoarseLocation -> binding.motionImageView.setImageResource(2131231472)
                    // if has personal status, show by priority
                    personalStatus is PersonalStatus.HardCodedStatus -> {
                        binding.motionImageView.setImageResource(agentImgResId)
                    }
                    customizedStatus !== null ->  {
                        binding.motionImageView.setImageResource(2131231481)
                    }
                    placeStatus !== null ->  {
                        binding.motionImageView.setImageResource(placeStatus.imgResId)
                    }
                    // if has activity, show by priority
                    activity !== null -> {
                        val activityImgResId = getImageResByPhysicalActivity(activity)
                        binding.motionImageView.setImageResource(activityImgResId)
                    }
                    else -> binding.content.isVisible = false
                }
            }
        }
    }

    /**
     * Only ids 3, 4 and 1 get a white icon tint over their own background tint. Any other id gets
     * another background tint and clears the icon tint, so the drawable's own colors show.
     */
    fun overrideTheme(themeId: Int) {
        when (themeId) {
            3 -> {
                binding.content.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#88BED2"))
                binding.motionImageView.imageTintList =
                    ColorStateList.valueOf(Color.WHITE)
            }
            4 -> {
                binding.content.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#35271D"))
                binding.motionImageView.imageTintList =
                    ColorStateList.valueOf(Color.WHITE)
            }
            1 -> {
                binding.content.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#3E7DFF"))
                binding.motionImageView.imageTintList =
                    ColorStateList.valueOf(Color.WHITE)
            }
            else -> {
                binding.content.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#101323"))
                binding.motionImageView.imageTintList = null
            }
        }
    }
}
