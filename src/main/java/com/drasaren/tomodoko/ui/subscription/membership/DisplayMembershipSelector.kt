/*
 * Shows none, plus and premium membership rows with checkbox images, and lets a caller mark one
 * row, dim the premium row, or hide it. The checkmarks change only through select, which the init
 * block calls for NONE. Row taps only pass the tapped MembershipType to the listener, so the
 * caller must call select to move the mark.
 */
package com.drasaren.tomodoko.ui.subscription.membership

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.SelectorDisplayMembershipBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class DisplayMembershipSelector(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding = SelectorDisplayMembershipBinding.inflate(LayoutInflater.from(context), this, true)
    private var selectedMembership = MembershipType.NONE

    /**
     * The first key is the starting value of selectedMembership, which is NONE; each entry pairs a
     * row layout with its checkbox image.
     */
    private val options = hashMapOf(
        selectedMembership to Pair(binding.layoutNone, binding.checkboxImageViewNone),
        MembershipType.PLUS to Pair(binding.layoutPlus, binding.checkboxImageViewPlus),
        MembershipType.PREMIUM to Pair(binding.layoutPremium, binding.checkboxImageViewPremium),
    )

    init {
        select(selectedMembership.type)
    }

    fun select(id: Int) {
        options.forEach {
            // The row whose type equals id gets the marked icon and every other row gets the blank
            // one, so an id that matches no key blanks all three.
            if (it.key.type == id) {
                it.value.second.setImageResource(
                    R.drawable.ic_checkbox_marked_circle_outline
                )
            } else {
                it.value.second.setImageResource(
                    R.drawable.ic_checkbox_blank_circle_outline
                )
            }
        }
    }

    fun setMembership(membershipId: Int) {
        // The premium row is fully opaque only when membershipId is PREMIUM's type and half opaque
        // otherwise; the other rows are left as they are.
        options[MembershipType.PREMIUM]?.first?.alpha = if (membershipId == MembershipType.PREMIUM.type) {
            1f
        } else {
            0.5f
        }
    }

    fun setOnSelectListener(listener: (MembershipType) -> Unit) {
        options.forEach { entry ->
            entry.value.first.setOnSingleClickListener { listener(entry.key) }
        }
    }

    fun setPremiumOptionVisible(value: Boolean) {
        binding.layoutPremium.visibility = when (value) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }
}
