/*
 * A selectable plan row: select puts a white background behind the main content when selected and
 * a transparent one otherwise. setPlanDetails fills the title, optional subtitle, monthly price
 * and optional discount tag.
 */
package com.drasaren.tomodoko.ui.subscription.template.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.drasaren.tomodoko.databinding.OptionSubscriptionPlanT0Binding

class SubscriptionPlanOptionT0(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: OptionSubscriptionPlanT0Binding =
        OptionSubscriptionPlanT0Binding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    init {
        // Children and padding are not clipped, so content may draw past this view's bounds.
        clipChildren = false
        clipToPadding = false

    }

    fun select(value: Boolean) {
        binding.mainContentLayout.backgroundTintList = ColorStateList.valueOf(
            if (value) Color.WHITE
            else Color.TRANSPARENT
        )
    }

    fun setPlanDetails(
        title: String,
        subTitle: String? = null,
        perMonthPrice: String,
        discountTag: String? = null
    ) {
        binding.planTitleTextView.text = title
        binding.planSubtitleTextView.text = subTitle
        // A null subtitle or discount tag hides its view with GONE so it takes no space; a
        // non-null one, even an empty one, is shown.
        binding.planSubtitleTextView.visibility = VISIBLE.takeIf { subTitle != null } ?: GONE
        binding.perMonthPriceTextView.text = perMonthPrice
        binding.discountTagLayout.visibility = GONE.takeIf { discountTag == null } ?: VISIBLE
        binding.discountAmountTextView.text = discountTag
    }

}
