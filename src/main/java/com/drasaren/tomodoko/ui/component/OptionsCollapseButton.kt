/*
 * A two-state toggle button that starts collapsed. Each tap flips the state, runs the callback for
 * the state being entered, and then redraws. syncView decides the icon and shows the badge only
 * while collapsed with a nonzero count. Callbacks are given through setEvents; until then, taps
 * only toggle the view.
 */
package com.drasaren.tomodoko.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.databinding.ButtonOptionsCollapseBinding

class OptionsCollapseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding =
        ButtonOptionsCollapseBinding.inflate(LayoutInflater.from(context), this, true)
    private var state: ChatRepositoryMethodRef =
        ChatRepositoryMethodRef.COLLAPSED
    private var badgeNumber = 0
    private var onCollapsed: (() -> Unit)? = null
    private var onExpanded: (() -> Unit)? = null

    init {
        // Every tap goes through switchState, so the view cannot be toggled from outside except by
        // a click.
        binding.button.setOnClickListener(::onButtonClick)
        syncView(binding)
    }

    private fun onButtonClick(view: View) {
        switchState()
    }

    private fun switchState() {
        // Each callback runs before state is assigned. If a callback calls setBadgeNumber, its
        // syncView sees the old state, so the syncView after the assignment is what makes the view
        // match.
        state = when (state) {
            ChatRepositoryMethodRef.EXPAND -> {
                onCollapsed?.invoke()
                ChatRepositoryMethodRef.COLLAPSED
            }
            ChatRepositoryMethodRef.COLLAPSED -> {
                onExpanded?.invoke()
                ChatRepositoryMethodRef.EXPAND
            }
        }
        syncView(binding)
    }

    private fun syncView(binding: ButtonOptionsCollapseBinding) {
        when (state) {
            ChatRepositoryMethodRef.EXPAND -> {
                binding.apply {
                    button.setImageResource(2131231150)
                    badge.visibility = View.GONE
                }
            }
            ChatRepositoryMethodRef.COLLAPSED -> {
                binding.apply {
                    button.setImageResource(2131231149)
                    // This badge has no "9+" cap, so 12 shows "12". A negative count also shows,
                    // for example "-1", because only 0 hides it.
                    badge.visibility = if (badgeNumber == 0) View.GONE else View.VISIBLE
                    badgeTextView.text = badgeNumber.toString()
                }
            }
        }
    }

    /**
     * While expanded, the count is stored but the badge stays GONE until the next collapse redraw.
     */
    fun setBadgeNumber(value: Int) {
        badgeNumber = value
        syncView(binding)
    }

    /**
     * Both callbacks are replaced together. A later call overwrites earlier ones.
     */
    fun setEvents(onCollapsed: () -> Unit, onExpanded: () -> Unit) {
        this.onCollapsed = onCollapsed
        this.onExpanded = onExpanded
    }
}

/** The button's two states. */
private enum class ChatRepositoryMethodRef { EXPAND, COLLAPSED }
