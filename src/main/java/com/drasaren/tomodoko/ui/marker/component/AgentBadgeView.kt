/*
 * Shows a membership badge on an agent marker: PREMIUM and PLUS each get their own drawable, and
 * every other case hides the badge content. setContent reads the membership from an Agent, while
 * overrideContent takes a raw membership id. setVisible toggles the whole view separately from the
 * inner content.
 */
package com.drasaren.tomodoko.ui.marker.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AgentMarkerBadgeBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.marker.AgentMarkerInfoController

class AgentBadgeView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs),
    AgentMarkerInfoController {

    private val binding: AgentMarkerBadgeBinding
    init {
        val inflater = LayoutInflater.from(context)
        binding = AgentMarkerBadgeBinding.inflate(inflater, this, true)
        // Starts with the badge content hidden until an agent is set.
        setContent(null)
    }

    override fun setVisible(value: Boolean) {
        visibility = if (value) VISIBLE else GONE
    }

    /**
     * Same mapping as setContent but from a bare id; content is made visible first and hidden
     * again if the id is neither PREMIUM nor PLUS.
     */
    fun overrideContent(membershipId: Int) {
        binding.content.visibility = VISIBLE
        when (membershipId) {
            MembershipType.PREMIUM.type -> {
                binding.badgeImageView.setImageResource(R.drawable.badge_premium)
            }
            MembershipType.PLUS.type -> {
                binding.badgeImageView.setImageResource(R.drawable.badge_plus)
            }
            else -> {
                binding.content.visibility = View.GONE
            }
        }
    }

    fun setContent(agent: Agent?) {
        if (agent == null) {
            binding.content.visibility = View.GONE
        } else {
            binding.content.visibility = VISIBLE
            // A null displayMembership falls to the else branch and hides the badge, just like an
            // unknown id.
            when (agent.displayMembership?.id) {
                MembershipType.PREMIUM.type -> {
                    binding.badgeImageView.setImageResource(R.drawable.badge_premium)
                }
                MembershipType.PLUS.type -> {
                    binding.badgeImageView.setImageResource(R.drawable.badge_plus)
                }
                else -> {
                    binding.content.visibility = View.GONE
                }
            }
        }
    }
}
