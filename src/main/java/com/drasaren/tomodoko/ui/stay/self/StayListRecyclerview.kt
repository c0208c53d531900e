/*
 * A horizontal RecyclerView that shows stay items, keeps one item centered and passes taps to
 * callbacks set through setOnclickEvent. Two styled attributes choose self-list mode and whether
 * the chosen position survives being hidden. CenterZoomLayoutManager calls back into
 * onStartAndEndPadding and onItemCompleted. The scroll listener, the click handler and
 * onItemCompleted share currentPosition and isOnScroll. After a programmatic scroll the view
 * re-centers on currentPosition once scrolling idles, while after a user drag it re-centers on
 * whichever child StaySnapHelper finds nearest the middle.
 */
package com.drasaren.tomodoko.ui.stay.self

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.ui.footprint.StayListUiModel
import com.drasaren.tomodoko.ui.stay.self.adapter.StayAdapter
import com.drasaren.tomodoko.utility.convertDpToPx

/**
 * Upper bound on fling speed in either direction on each axis, applied by solveVelocity before
 * RecyclerView handles the fling.
 */
private const val FLING_MAX_VELOCITY = 4000

class StayListRecyclerview(
    context: Context, attrs: AttributeSet?
) : RecyclerView(context, attrs) {
    private val stayAdapter = StayAdapter()
    private val snapHelper = StaySnapHelper()
    /**
     * -1 means no item chosen yet, which makes onItemCompleted pick a default. setVisibility
     * resets it to -1 when the view is hidden, unless isYourWorld is set.
     */
    private var currentPosition = -1

    /**
     * Set just before each programmatic smoothScrollToPosition and cleared at the next idle. It
     * tells the scroll listener to re-center on currentPosition instead of the view nearest the
     * middle.
     */
    private var isOnScroll = false

    private var onStayClick: ((UserStaysResult) -> Unit)? = null
    private var onAddMarkClick: (() -> Unit)? = null
    private var onLandmarkClick: ((UserLocationsResult) -> Unit)? = null

    private var isSelfStayList = true
    private var isYourWorld = false

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.StayListRecyclerview)
        // Attributes are read by index in the styleable's declared order; the defaults are true
        // and false when the attributes are absent.
        isSelfStayList = array.getBoolean(0, true)
        isYourWorld = array.getBoolean(1, false)
        minimumHeight = context.convertDpToPx(80f)

        initSetting()
        // The layout manager reports padding needs and finished layout through these two method
        // references.
        val mLayoutManager = CenterZoomLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            true,
            ::onStartAndEndPadding,
            ::onItemCompleted
        )
        initRecyclerview(mLayoutManager)
        initAdapterAndLayout()

        // Recycled only after both attributes are read; the TypedArray must not be used
        // afterwards.
        array.recycle()
    }

    private fun initSetting() {
        clipToPadding = false
        isHorizontalScrollBarEnabled = false
        // Forced left-to-right so the start and end padding set later map to left and right, and
        // snap distances keep one sign in every locale.
        layoutDirection = LAYOUT_DIRECTION_LTR
    }

    private fun initRecyclerview(mLayoutManager: CenterZoomLayoutManager) {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Becomes true only when a scroll actually moved the list, so an idle state without
            // movement triggers no re-centering.
            var mScrolled = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled) {
                    mScrolled = false
                    // A programmatic scroll may stop a little off center, so the view is
                    // re-centered on the position that was asked for.
                    if (isOnScroll) {
                        setScrollToPosition(currentPosition)
                        isOnScroll = false
                    } else {
                        snapHelper.findSnapView(mLayoutManager)?.let {
                            currentPosition = mLayoutManager.getPosition(it)
                            setScrollToPosition(currentPosition)
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dx != 0 || dy != 0) {
                    mScrolled = true
                }
            }
        })

        // Posted so the adapter, snap helper and layout manager attach on a later main-loop pass.
        // Until then layoutManager is null and applyScrollToPosition finds no view.
        post {
            this.adapter = stayAdapter
            snapHelper.attachToRecyclerView(this)
            this.layoutManager = mLayoutManager
        }
    }

    private fun initAdapterAndLayout() {
        stayAdapter.setIsSelfStayList(isSelfStayList)
        stayAdapter.setOnItemClickListener { data ->
            when (data) {
                is StayListUiModel.AddStayData -> onAddMarkClick?.invoke()
                is StayListUiModel.StayData -> onStayClick?.invoke(data.stay)
                is StayListUiModel.UncheckedLandmarkData -> onLandmarkClick?.invoke(data.landmark)
            }

            // indexOf relies on equality of the tapped model. The list does not scroll when the
            // item is missing (-1) or already current.
            val targetIndex = stayAdapter.dataList.indexOf(data)
            if (currentPosition != targetIndex && targetIndex != -1) {
                currentPosition = targetIndex
                isOnScroll = true
                smoothScrollToPosition(currentPosition)
            }
        }
    }

    /**
     * Runs when the layout manager signals completion. For example, on the first call in a self
     * list with currentPosition -1, the target becomes 1, currentPosition becomes 1 and the list
     * scrolls there. Later calls return early because the position has not changed.
     */
    private fun onItemCompleted() {
        var targetPosition = currentPosition
        if (targetPosition == -1) {
            targetPosition = if (isSelfStayList) 1 else 0
        }

        if (currentPosition == targetPosition) return
        currentPosition = targetPosition
        isOnScroll = true
        // coerceAtLeast(0) keeps the position passed to smoothScrollToPosition non-negative.
        smoothScrollToPosition(targetPosition.coerceAtLeast(0))
    }

    private fun onStartAndEndPadding(startAndEndPadding: Int, lastItemWidth: Int) {
        val hasMoreThanOneItem = stayAdapter.dataList.size > 1
        val startAndEndPaddingNotSetup = paddingStart == 0 && paddingBottom == 0
        // Padding is applied only when the list has at most one item, or when paddingStart and
        // paddingBottom are both zero.
        if (!hasMoreThanOneItem || startAndEndPaddingNotSetup) {
            post {
                // Argument order matters: lastItemWidth becomes the start padding and
                // startAndEndPadding becomes the end padding.
                applyStartAndEndPadding(
                    this,
                    lastItemWidth,
                    startAndEndPadding
                )
            }
        }
    }

    private fun applyStartAndEndPadding(
        parentViewGroup: ViewGroup?, paddingStart: Int, paddingEnd: Int
    ) {
        parentViewGroup?.setPadding(
            paddingStart,
            parentViewGroup.paddingTop,
            paddingEnd,
            parentViewGroup.paddingBottom
        )
    }

    private fun setScrollToPosition(position: Int) {
        post {
            applyScrollToPosition(
                this, position
            )
        }
    }

    /**
     * Scrolls by the snap helper's distance for the view at the position, but only when there is
     * more than one item and that view is laid out. For example, a view whose center is 120 px
     * right of the container center gives [120, 0], and smoothScrollBy(120, 0) follows. A zero
     * distance skips the scroll.
     */
    private fun applyScrollToPosition(recyclerView: RecyclerView, currentPosition: Int) {
        val layoutManager = recyclerView.layoutManager
        val targetView = layoutManager?.findViewByPosition(currentPosition)
        if (stayAdapter.dataList.size > 1 && targetView != null) {
            val distance = snapHelper.calculateDistanceToFinalSnap(
                layoutManager!!, targetView
            )
            if (distance[0] != 0 || distance[1] != 0) {
                recyclerView.smoothScrollBy(distance[0], distance[1])
            }
        }
    }

    /**
     * Clamps toward the cap with the sign kept: 9000 becomes 4000, -6000 becomes -4000, and 0
     * stays 0 in the else branch.
     */
    private fun solveVelocity(velocity: Int): Int {
        return if (velocity > 0) {
            velocity.coerceAtMost(FLING_MAX_VELOCITY)
        } else {
            velocity.coerceAtLeast(-FLING_MAX_VELOCITY)
        }
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        return super.fling(solveVelocity(velocityX), solveVelocity(velocityY))
    }

    /**
     * Passes the adapter a new mutable copy, so later changes to the caller's list do not reach
     * it.
     */
    fun setAdapter(list: List<StayListUiModel>) {
        stayAdapter.dataList = list.toMutableList()
    }

    /**
     * Only the stay callback is required. Taps on add or landmark items with no callback still
     * scroll the list but invoke nothing.
     */
    fun setOnclickEvent(
        onStayClick: (UserStaysResult) -> Unit,
        onAddMarkClick: (() -> Unit)? = null,
        onLandmarkClick: ((UserLocationsResult) -> Unit)? = null
    ) {
        this.onStayClick = onStayClick
        this.onAddMarkClick = onAddMarkClick
        this.onLandmarkClick = onLandmarkClick
    }

    /**
     * Hiding the view clears the chosen item, so the next onItemCompleted falls back to the
     * default position.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility != VISIBLE && !isYourWorld) {
            currentPosition = -1
        }
    }
}
