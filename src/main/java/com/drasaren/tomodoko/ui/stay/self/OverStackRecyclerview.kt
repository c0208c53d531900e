package com.drasaren.tomodoko.ui.stay.self

import adapters.StayAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.UserStaysResult

/**
 * Wraps a RecyclerView inflated from stay_scroll_view and laid out by OverStackLayoutManager, and
 * passes the adapter's add and check-mark clicks on to listeners that can be set after
 * construction.
 */
class OverStackRecyclerview @SuppressLint("ClickableViewAccessibility") constructor
    (context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    private var onCheckMarkClickListener: ((userStay: UserStaysResult) -> Unit)? = null
    private var onAddMarkClickListener: (() -> Unit)? = null

    private val stayAdapter by lazy { StayAdapter() }

    // Replaces the whole data set with a mutable copy of the list and redraws every item; init has
    // already attached the adapter.
    fun setAdapter(list: List<UserStaysResult>) {
        stayAdapter.apply {
            this.dataSet = list.toMutableList()
            notifyDataSetChanged()
        }
    }

    fun setCheckMarkClickListener(onCheckMark: (userStay: UserStaysResult) -> Unit) {
        onCheckMarkClickListener = onCheckMark
    }

    fun setOnAddMarkClickListener(onAddMarkClick: () -> Unit) {
        onAddMarkClickListener = onAddMarkClick
    }

    init {
        // When the attribute is absent, getBoolean falls back to true, so the add button is on by
        // default.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OverStackRecyclerview)

        // first attribute of the OverStackRecyclerview styleable
        val enableFirstItemAddButton = typedArray.getBoolean(
            0,
            true
        )

        inflate(context, R.layout.stay_scroll_view, this)
        findViewById<RecyclerView>(R.id.stay_recyclerview).apply {
            adapter = stayAdapter
            layoutManager = OverStackLayoutManager(context)
        }
        stayAdapter.apply {
            hasAddButton = enableFirstItemAddButton
            // These lambdas read the listener fields at click time, because the fields are still
            // null during init; a null listener makes the click a no-op.
            onAddMarkClick = { onAddMarkClickListener?.invoke() }
            onCheckMarkClick = { onCheckMarkClickListener?.invoke(it) }
        }
        // Returning true consumes every touch handed to this frame's own listener.
        setOnTouchListener { _, _ -> true }
        typedArray.recycle()
    }
}
