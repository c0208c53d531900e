/*
 * A ConstraintLayout that hosts a tabbed ViewPager2 and serves as the view of a
 * BottomSheetBehavior, which behavior looks up again on every read. Assigning adapter wires the
 * pager and the tab titles. Selecting or reselecting a tab expands the sheet and moves the summary
 * to that page, and the close button collapses it. setup collapses the sheet and ties the fade of
 * the agent info and the tab background's top margin to the slide, so it needs the behavior in
 * place before it runs.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.BottomSheetPopsPagerBinding
import com.drasaren.tomodoko.ui.pops.PopsRankingSummaryUiModel
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getStatusBarHeight
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class PopsPagerBottomSheet(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private val binding =
        BottomSheetPopsPagerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * BottomSheetBehavior.from throws if this view's layout params carry no BottomSheetBehavior,
     * so every use of this property needs the view placed as a bottom sheet.
     */
    val behavior: BottomSheetBehavior<PopsPagerBottomSheet>
        get() = BottomSheetBehavior.from(this)

    var adapter: PopsPageCollectionAdapter? = null
        set(value) {
            // A null assignment is ignored, so the earlier adapter and its tab titles stay in
            // place.
            value ?: return
            field = value
            binding.viewPager.adapter = field
            // Tab titles are chosen by position and must match the adapter's page order: ranking,
            // score, get-more.
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                when (position) {
                    0 -> tab.text = context.getString(R.string.pops_ranking)
                    1 -> tab.text = context.getString(R.string.pops_score)
                    2 -> {
                        val str = context.getString(R.string.get_more_pops)
                        // Break the Japanese label over two lines so it fits the tab.
                        tab.text =
                            if (str == "pops をもっとゲット") "pops を\nもっとゲット" else str
                    }
                }
            }.attach()
        }

    init {
        setTopPadding()
        binding.viewPager.apply {
            // With swiping off, pages change only through the tabs. With nested scrolling off on
            // the inner RecyclerView, it passes no nested scrolls up to the sheet.
            isUserInputEnabled = false
            (getChildAt(0) as RecyclerView).isNestedScrollingEnabled = false
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.run {
                    binding.popsPageSummary.setPage(position)
                }
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })
        binding.btnClose.setOnSingleClickListener {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    fun bindProfile(profile: AgentProfile) {
        binding.profilePicture.setProfile(profile)
        binding.titleTextView.text = profile.name
    }

    fun bindSummary(summary: PopsRankingSummaryUiModel) {
        binding.popsPageSummary.bindSummary(summary)
    }

    /**
     * Adds the status bar height to whatever top padding is already set, so the content clears the
     * status bar.
     */
    private fun setTopPadding() {
        setPadding(
            paddingLeft,
            paddingTop + context.getStatusBarHeight(),
            paddingRight,
            paddingBottom,
        )
    }

    /**
     * Replaces the bottom padding of binding.root outright, where setTopPadding adds to the
     * existing value.
     */
    fun setBotPadding(padding: Int) {
        binding.root.apply {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                padding,
            )
        }
    }

    fun setOnInfoClicked(event: () -> Unit) {
        binding.btnInfo.setOnSingleClickListener { event() }
    }

    fun addBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        behavior.addBottomSheetCallback(callback)
    }

    /**
     * Each call adds another callback, so repeated calls stack the same side effects.
     */
    fun setup() {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.agentInfo.alpha = 0f
        // These are pixel values: the tab background margin runs from 12dp at slideOffset 0 to
        // 112dp at slideOffset 1.
        val marginTopOffset = context.convertDpToPx(12f)
        val marginTopHeight = context.convertDpToPx(100f)
        addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Each time the sheet fully expands, it records the leaderboard as shown
                        // and logs the event. It then sets alpha and margin to the values onSlide
                        // gives at offset 1.
                        SharedPrefUtils.onLeaderboardShown()
                        context.logEvent("bff_pops_leaderboard")
                        binding.agentInfo.alpha = 1f
                        (binding.tabBackgroundLayout.layoutParams as ConstraintLayout.LayoutParams).topMargin =
                            marginTopOffset + marginTopHeight
                        requestLayout()
                    }

                    else -> Unit
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The agent info stays hidden for the lower half of the slide and for negative
                // offsets, then fades in linearly: offset 0.75 gives alpha 0.5 and offset 1 gives
                // 1.
                binding.agentInfo.alpha = if (slideOffset < 0.5f) 0f else (slideOffset - 0.5f) * 2
                // The margin is linear in slideOffset and truncated by toInt. Taking 12 and 100 px
                // as an example, offset 0.5 gives 62.
                binding.tabBackgroundLayout.apply {
                    (layoutParams as ConstraintLayout.LayoutParams).topMargin =
                        (marginTopHeight * slideOffset + marginTopOffset).toInt()
                    requestLayout()
                }
            }
        })

    }

    fun expand() {
        // The state is only written when it differs, so an already expanded sheet is left
        // untouched.
        if (behavior.state != BottomSheetBehavior.STATE_EXPANDED)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
