/*
 * Builds the status pill shown on a map marker, an optional icon plus text that describes an
 * agent's personal status. setContent first resets the padding and hides the icon. It then
 * branches on whether the agent's uid equals SharedPrefUtils.UID and on the PersonalStatus
 * subtype, and each branch shows the icon again and adjusts the padding as it needs. The pill
 * appears only for active agents that are not dating agents. The matching agent's own pill is
 * always shown and falls back to prompt text when it has no recognized status. setVisible switches
 * the whole view between visible and GONE.
 */
package com.drasaren.tomodoko.ui.marker.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.drasaren.tomodoko.data.user.PersonalStatus
import com.drasaren.tomodoko.databinding.MarkerStatusIconBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.marker.AgentMarkerInfoController
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.convertDpToPx

class AgentStatusIconView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs),
    AgentMarkerInfoController {
    private val binding: MarkerStatusIconBinding =
        MarkerStatusIconBinding.inflate(LayoutInflater.from(context), this, true)

    @SuppressLint("SetTextI18n")
    fun setContent(agent: Agent) {
        val isSelf = agent.uid == SharedPrefUtils.UID
        val personalStatus = agent.personalStatus

        // Reset to the default 8dp by 2dp padding on every call, because the view is reused and a
        // previous customized status may have left the larger 10dp by 6dp padding.
        with(binding.content) {
            this.setPadding(context.convertDpToPx(8f), context.convertDpToPx(2f), context.convertDpToPx(8f), context.convertDpToPx(2f))
        }
        // Hidden by default. Only the hardcoded and place branches turn it back on, so a
        // customized status shows text alone.
        binding.statusIconImageView.isVisible = false
        // show status
        if (agent.isActive && !agent.isDatingAgent) {
            // If it's self, show personal status
            if (isSelf) {
                // Every branch here leaves the content visible, which is set after the when.
                when (personalStatus) {
                    // If it's just a status, show icon and content
                    is PersonalStatus.HardCodedStatus -> {
                        binding.statusIconImageView.setImageResource(personalStatus.imgResId)
                        binding.statusIconImageView.isVisible = true
                        binding.statusTextView.text = context.getString(personalStatus.strResId)
                    }
                    // If it's customized status, show content only
                    is PersonalStatus.CustomizedStatus -> {
                        with(binding.content) {
                            this.setPadding(context.convertDpToPx(10f), context.convertDpToPx(6f), context.convertDpToPx(10f), context.convertDpToPx(6f))
                        }
                        binding.statusTextView.text = personalStatus.content
                    }
                    // If it's customized place status, show icon and place name
                    is PersonalStatus.CustomizedPlaceStatus -> {
                        binding.statusIconImageView.setImageResource(personalStatus.imgResId)
                        binding.statusIconImageView.isVisible = true
                        binding.statusTextView.text = personalStatus.getPlaceName(context)
                    }
                    else -> {
                        // With no recognized status, the text becomes a plus sign followed by a
                        // string resource.
                        binding.statusTextView.text = "+ ${context.getString(2132017228)}"
                    }
                }
                binding.content.isVisible = true
            }
            // If it's not self's status, show the status only if there is one
            else {
                // For other agents, each status branch shows the content itself and anything else
                // hides it.
                when (personalStatus) {
                    // If it's just a status, show icon and content
                    is PersonalStatus.HardCodedStatus -> {
                        binding.statusIconImageView.setImageResource(personalStatus.imgResId)
                        binding.statusIconImageView.isVisible = true
                        binding.statusTextView.text = context.getString(personalStatus.strResId)
                        binding.content.isVisible = true
                    }
                    // If it's customized status, show content only
                    is PersonalStatus.CustomizedStatus -> {
                        with(binding.content) {
                            this.setPadding(context.convertDpToPx(10f), context.convertDpToPx(6f), context.convertDpToPx(10f), context.convertDpToPx(6f))
                        }
                        binding.statusTextView.text = personalStatus.content
                        binding.content.isVisible = true
                    }
                    // If it's customized place status, show icon and place name
                    is PersonalStatus.CustomizedPlaceStatus -> {
                        binding.statusIconImageView.setImageResource(personalStatus.imgResId)
                        binding.statusIconImageView.isVisible = true
                        binding.statusTextView.text = personalStatus.getPlaceName(context)
                        binding.content.isVisible = true
                    }
                    else -> binding.content.isVisible = false
                }
            }
        } else {
            // Inactive agents and dating agents never get a pill, including the agent matching
            // SharedPrefUtils.UID.
            binding.content.isVisible = false
        }
    }

    override fun setVisible(value: Boolean) {
        visibility = if (value) VISIBLE else GONE
    }
}
