/*
 * A custom ConstraintLayout that shows a social feed list inside a Material BottomSheetBehavior,
 * which getBehavior looks up on each call, so the view must sit in a CoordinatorLayout with that
 * behavior set. Callers store lambdas with setEvent and must call addBottomSheetCallback before
 * state changes and slides reach them. show, hide and setBottomSheetState drive the behavior, and
 * the internal callback restyles the drag bar, background, close button and top padding as the
 * sheet moves. The isNoDataItem flag decides whether the sheet can be dragged and whether the
 * viewed count is logged when the sheet collapses.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetSocialFeedBinding
import com.drasaren.tomodoko.ui.profile.adapter.LocationViewHolder
import com.drasaren.tomodoko.ui.profile.adapter.TimelineAdapter
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.getStatusBarHeight
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.setLoadMoreListener
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class SocialFeedBottomSheet(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding = BottomSheetSocialFeedBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set from the list's scroll callback in init and reset to 0 each time the count is logged.
     */
    var lastVisibleItemIndex = 0
    /**
     * Starts true, so the sheet is not draggable after non-expanded state changes and logs nothing
     * until a caller reports data.
     */
    private var isNoDataItem = true
    /**
     * Read only by show, to open the sheet fully instead of leaving it collapsed.
     */
    private var isRestoreView = false
    private var onStateChanged: ((Int) -> Unit)? = null
    private var onSlide: ((Float) -> Unit)? = null
    var loadMoreListener: (() -> Unit)? = null
    var filterListener: (() -> Unit)? = null
    var notificationListener: (() -> Unit)? = null

    var adapter: TimelineAdapter? = null
        set(value) {
            // A null assignment is ignored, so once an adapter is set it can't be cleared here.
            if (value == null) return
            field = value
            binding.socialFeedRecyclerView.adapter = value
        }

    /**
     * Reads the behavior directly, so a value passed to setPeekHeight shows up only after its
     * posted runnable has run.
     */
    val peekHeight: Int
        get() = getBehavior().peekHeight

    init {

        with(binding) {
            with(socialFeedRecyclerView) {
                itemAnimator = null
                // Only LocationViewHolder instances get cleared on recycle; other holder types are
                // left as they are.
                addRecyclerListener { holder ->
                    (holder as? LocationViewHolder)?.clearView()
                }
                // The second lambda reads loadMoreListener when it fires, so a listener set later
                // through setEvent is still the one called.
                this.setLoadMoreListener({ lastVisibleIndex -> lastVisibleItemIndex = lastVisibleIndex },
                    { loadMoreListener?.invoke() }
                )
            }

            btnFilter.setOnSingleClickListener { filterListener?.invoke() }
            btnClose.setOnSingleClickListener { hide() }
            btnNotification.setOnSingleClickListener { notificationListener?.invoke() }
        }
    }

    /**
     * Only stores the lambdas. onStateChanged and onSlide fire only after addBottomSheetCallback
     * has registered the internal callback.
     */
    fun setEvent(
        loadMoreListener: (() -> Unit),
        filterListener: (() -> Unit),
        onStateChanged: (Int) -> Unit,
        onSlide: (Float) -> Unit,
        notificationListener: (() -> Unit),
    ) {
        this.loadMoreListener = loadMoreListener
        this.filterListener = filterListener
        this.onStateChanged = onStateChanged
        this.onSlide = onSlide
        this.notificationListener = notificationListener
    }

    /**
     * With hide true the close button becomes fully transparent; onSlide later sets its alpha from
     * the offset.
     */
    private fun BottomSheetSocialFeedBinding.bindActions(hide: Boolean) {
        btnClose.alpha = if (hide) 0f else 1f
    }

    fun getBehavior(): BottomSheetBehavior<SocialFeedBottomSheet> {
        return BottomSheetBehavior.from(this)
    }

    /**
     * Logs a count one above the zero-based index, so a last visible index of 4 logs 5. Then it
     * resets the index so the next time the sheet is open counts from zero.
     */
    private fun logViewedCount() {
        if (isNoDataItem) return

        context.logEvent(
            "bff_feed_viewed",
            bundleOf(COUNT to lastVisibleItemIndex + 1)
        )
        lastVisibleItemIndex = 0
    }

    /**
     * The caller's callback is added to the behavior before the internal one.
     */
    fun addBottomSheetCallback(callback: BottomSheetCallback) {
        val bottomSheetCallback = object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                onStateChanged?.invoke(newState)

                when (newState) {
                    STATE_HIDDEN -> {
                        // show sets the view back to VISIBLE.
                        visibility = View.GONE
                    }

                    STATE_COLLAPSED -> {
                        // Collapsing scrolls back to the first item and drops the status-bar
                        // padding before the viewed count is logged.
                        binding.socialFeedRecyclerView.scrollToPosition(0)
                        with(binding.topPanel) {
                            setPadding(
                                paddingLeft,
                                0,
                                paddingRight,
                                paddingBottom
                            )
                        }
                        logViewedCount()
                    }
                }

                // This is a separate check from the when, so a collapsed state also runs the else
                // branch below.
                if (newState == STATE_EXPANDED) {
                    context?.let { it.logEvent("bff_feed") }
                    with(binding) {
                        bindActions(false)
                        dragBar.visibility = View.INVISIBLE
                        root.setBackgroundResource(R.drawable.bg_white6_top_corner_16dp)
                        with(topPanel) {
                            setPadding(
                                paddingLeft,
                                this@SocialFeedBottomSheet.context.getStatusBarHeight(),
                                paddingRight,
                                paddingBottom
                            )
                        }
                    }
                } else {
                    with(binding) {
                        dragBar.visibility = View.VISIBLE
                        root.setBackgroundResource(R.drawable.bg_white10_top_corner_16dp)
                    }
                    // Dragging stays off in every non-expanded state while there is no data.
                    getBehavior().isDraggable = !isNoDataItem
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The close button fades in over the upper half of the slide
                val alpha = if (slideOffset < 0.5f) 0F else 2 * (slideOffset - 0.5f)
                // For example, an offset of 0.75 gives alpha 2 × 0.25 = 0.5, and a status bar 24
                // px tall gives a top padding of 18.
                with(binding) {
                    btnClose.alpha = alpha
                    with(topPanel) {
                        setPadding(
                            paddingLeft,
                            (this@SocialFeedBottomSheet.context.getStatusBarHeight() * slideOffset).toInt(),
                            paddingRight,
                            paddingBottom
                        )
                    }
                }
                onSlide?.invoke(slideOffset)
            }
        }
        getBehavior().addBottomSheetCallback(callback)
        getBehavior().addBottomSheetCallback(bottomSheetCallback)
    }

    fun hide() {
        // BottomSheetBehavior moves to STATE_HIDDEN only when it is hideable, so the flag is set
        // first. Nothing here sets it back to false.
        if (getBehavior().state == STATE_HIDDEN) return
        getBehavior().isHideable = true
        getBehavior().state = STATE_HIDDEN
    }

    fun isExpanded(): Boolean {
        return getBehavior().state == STATE_EXPANDED
    }

    fun isNoDataItem(isNoDataItem: Boolean) {
        this.isNoDataItem = isNoDataItem
        // Takes effect at once, without waiting for the next state change.
        getBehavior().isDraggable = !isNoDataItem
    }

    fun isRestoreView(isRestoreView: Boolean) {
        this.isRestoreView = isRestoreView
    }

    fun isShowing(): Boolean {
        return getBehavior().state != STATE_HIDDEN
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataSetChanged() {
        // Posting delays the refresh until the list's message queue runs, outside any layout pass
        // that is going on.
        binding.socialFeedRecyclerView.post { adapter?.notifyDataSetChanged() }
    }

    fun setBottomPadding(bottomPadding: Int) {
        with(binding.socialFeedRecyclerView) {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                bottomPadding
            )
        }
    }

    fun setBottomSheetState(newState: Int) {
        getBehavior().state = newState
    }

    fun setNotificationRedDot(shouldShow: Boolean) {
        if (shouldShow) {
            // Removing the tint lets the red-dot drawable show its own colours; the other branch
            // brings back the theme's secondary text tint.
            binding.btnNotification.setImageTintList(null)
            binding.btnNotification.setImageResource(R.drawable.btn_notification_red_dot)
        } else {
            binding.btnNotification.setImageTintList(ColorStateList.valueOf(binding.btnNotification.context.getColorFromTheme(R.attr.colorTextSecondary)))
            binding.btnNotification.setImageResource(R.drawable.ic_notification)
        }
    }

    fun setPeekHeight(peekHeight: Int) {
        // Posted so the peek height is applied once the root view handles its queued work.
        binding.root.post {
            getBehavior().peekHeight = peekHeight
        }
    }

    fun show() {
        with(binding) {
            bindActions(true)
            visibility = VISIBLE
            getBehavior().state = STATE_COLLAPSED
        }

        // When no lifecycle owner is found, a sheet being restored stays collapsed.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            if (isRestoreView) {
                getBehavior().state = STATE_EXPANDED
            }
        }
    }

    companion object {
        /**
         * Bundle key for the viewed count sent by logViewedCount.
         */
        private const val COUNT = "count"
    }
}
