/*
 * Shows a card for one visited place in a bottom sheet, with the day and time of the last visit,
 * how long the stay lasted, and delete and edit buttons. show() stores the place and the list it
 * belongs to, fills the text views and the tab indicator, then expands the sheet. hide() hides it
 * and drops that state. Left and right swipes on the card step through the list with wrap-around
 * and pass the chosen place to the onFocusMarker callback without changing the card itself. The
 * card only changes when show() is called again, and setClickEvents must run first for buttons or
 * swipes to report anything.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.BottomSheetSetStaysBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SetStaysBottomSheet(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * The place currently on the card; null before show() and after hide().
     */
    private var mark: UserLocationsResult? = null
    private var onFocusMarker: ((UserLocationsResult) -> Unit)? = null
    /**
     * The places that swipes page through; a null, empty or single-item list turns off paging and
     * hides the tab indicator.
     */
    private var userLocationsResultList: List<UserLocationsResult>? = null
    private val binding =
        BottomSheetSetStaysBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Position of the last ACTION_DOWN, compared with ACTION_UP to detect a horizontal swipe.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Set when delete or edit is pressed: true if the list holds another place to move to, so
     * callers can read it once that action completes. show() and hide() reset it to false.
     */
    var selectNext: Boolean = false
        private set

    init {
        // Stays invisible until show() so an empty card is never seen.
        visibility = INVISIBLE
        setTouchEvent()
    }

    private fun clearData() {
        mark = null
        userLocationsResultList = null
        selectNext = false
    }

    fun show(mark: UserLocationsResult, userLocationsResultList: List<UserLocationsResult>?) {
        // Clears the down position from an earlier card so it cannot combine with a new ACTION_UP
        // into a false swipe.
        downX = 0f
        downY = 0f

        this.mark = mark

        this.userLocationsResultList = userLocationsResultList

        setUserStaysResult(mark)

        selectNext = false
        visibility = VISIBLE
        // skipCollapsed makes a downward drag go straight from expanded to hidden.
        getBehavior().apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
    }

    fun addBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        getBehavior().addBottomSheetCallback(callback)
    }

    fun setClickEvents(
        onDelete: (UserLocationsResult) -> Unit,
        toStaySearchFragment: (UserLocationsResult) -> Unit,
        onFocusMarker: (UserLocationsResult) -> Unit,
    ) {
        binding.btnDelete.setOnClickListener {
            mark?.let {
                // Computed before the callback runs, while mark and the list still describe the
                // card being acted on.
                selectNext = getNextLandmark() != null
                onDelete(it)
            }
        }
        binding.btnEdit.setOnClickListener {
            mark?.let {
                selectNext = getNextLandmark() != null
                toStaySearchFragment(it)
            }
        }
        this.onFocusMarker = onFocusMarker
    }


    fun hide() {
        // Data is cleared only when the state really changes; calling hide() on a sheet that is
        // already hidden keeps mark and the list.
        if (getBehavior().state != BottomSheetBehavior.STATE_HIDDEN) {
            getBehavior().state = BottomSheetBehavior.STATE_HIDDEN
            clearData()
        }
    }

    fun isShowing(): Boolean {
        val state = getBehavior().state
        // Dragging and settling states count as not showing.
        return state == BottomSheetBehavior.STATE_COLLAPSED || state == BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * BottomSheetBehavior.from throws if this view's layout params are not CoordinatorLayout
     * params holding a BottomSheetBehavior, so every caller needs the view placed that way.
     */
    private fun getBehavior() = BottomSheetBehavior.from(this)

    private fun getPreviousLandmark(): UserLocationsResult? {
        // Lists with fewer than two items give null. Otherwise it wraps around: in a three-item
        // list, the item at index 0 gets the item at index 2 as its previous.
        userLocationsResultList?.takeIf { it.isNotEmpty() && it.size != 1 }?.toList()?.let {
            val currentIndex = it.indexOf(mark)
            return if (currentIndex == 0) {
                it[it.lastIndex]
            } else {
                val previousIndex = currentIndex - 1
                if (previousIndex >= 0 && previousIndex < it.size) {
                    it[previousIndex]
                } else {
                    // previousIndex < 0 || previousIndex >= it.size
                    null
                }
            }
        } ?: return null
    }

    fun getNextLandmark(): UserLocationsResult? {
        // Lists with fewer than two items give null. Otherwise it wraps around: in a three-item
        // list, the item at index 2 gets the item at index 0 as its next.
        userLocationsResultList?.takeIf { it.isNotEmpty() && it.size != 1 }?.toList()?.let {
            val currentIndex = it.indexOf(mark)
            return if (currentIndex == it.lastIndex) {
                it[0]
            } else {
                val nextIndex = currentIndex + 1
                if (nextIndex >= 0 && nextIndex <= it.lastIndex) {
                    it[nextIndex]
                } else {
                    // nextIndex < 0 || nextIndex > it.lastIndex
                    null
                }
            }
        } ?: return null
    }

    /**
     * Function to set up the TabLayout in the card.
     * The TabLayout is only used as an indicator for pagination.
     */
    private fun setTabLayout(mark: UserLocationsResult) {
        // Tabs are rebuilt on every call so their count always matches the current list.
        binding.tabLayout.removeAllTabs()
        if (userLocationsResultList == null || userLocationsResultList!!.isEmpty() || userLocationsResultList!!.size == 1) {
            binding.tabLayout.visibility = GONE
        } else {
            binding.tabLayout.visibility = VISIBLE
            // 加入元件
            userLocationsResultList?.size?.let {
                repeat(it) {
                    binding.tabLayout.addTab(binding.tabLayout.newTab())
                }
            }
            // 標記指定元件
            userLocationsResultList?.indexOf(mark)?.let {
                // Leaves every tab unselected if mark is not in the list.
                if (it != -1) {
                    binding.tabLayout.getTabAt(it)?.select()
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setTouchEvent() {
        binding.root.setOnTouchListener { _, event ->
            if (userLocationsResultList.isNullOrEmpty() || userLocationsResultList?.size == 1) return@setOnTouchListener false // Nothing to page through, don't consume the event
            if ((userLocationsResultList?.indexOf(mark) ?: -1) == -1) return@setOnTouchListener true//如果地標不見了就直接把事件吃掉
            when (event.action) {
                // Store touch event when it starts
                MotionEvent.ACTION_DOWN -> {
                    // Get down X, Y
                    downX = event.x
                    downY = event.y
                }

                // Detect the direction of motion when touch action finished
                MotionEvent.ACTION_UP -> {
                    var landmark: UserLocationsResult? = null
                    // 列表數量不足或地標不在列表中的情況已在前面攔截
                    // Swipe right selects the previous landmark, swipe left the next one
                    if (event.x - downX > 60) {
                        landmark = getPreviousLandmark()
                    }

                    if (downX - event.x > 60) {
                        landmark = getNextLandmark()
                    }
                    landmark?.let { onFocusMarker?.invoke(it) }
                }
            }
            // Returning true from ACTION_DOWN is what keeps the following ACTION_UP coming to this
            // listener.
            return@setOnTouchListener true
        }
    }

    private fun setUserStaysResult(mark: UserLocationsResult) {
        // Date
        val lastVisitedTimestamp = mark.last_visited_timestamp
        val lastVisitedTime = Calendar.getInstance()
        // Date reads the timestamp as milliseconds since the epoch; calendar fields are taken in
        // the default time zone.
        lastVisitedTime.time = Date(lastVisitedTimestamp.toLong())
        val today = Calendar.getInstance()

        val dateFormat = context.getString(R.string.str_date_format_leaderboard)
        // Same year, month and day as now gives the "today" text, filled with the time formatted
        // by the shared date pattern.
        val isToday = lastVisitedTime[Calendar.YEAR] == today[Calendar.YEAR] &&
                lastVisitedTime[Calendar.MONTH] == today[Calendar.MONTH] &&
                lastVisitedTime[Calendar.DAY_OF_MONTH] == today[Calendar.DAY_OF_MONTH]
        if (isToday) {
            binding.dateView.text = String.format(
                context.getString(R.string.str_checked_today), SimpleDateFormat(
                    dateFormat,
                    Locale.getDefault()
                ).format(Date(lastVisitedTimestamp.toLong()))
            )
        } else {
            // Otherwise a day of month exactly one less, in the same month and year, gives the
            // "yesterday" text. Every other date falls to the weekday branch.
            val isYesterday = lastVisitedTime[Calendar.YEAR] == today[Calendar.YEAR] &&
                    lastVisitedTime[Calendar.MONTH] == today[Calendar.MONTH] &&
                    today[Calendar.DAY_OF_MONTH] - lastVisitedTime[Calendar.DAY_OF_MONTH] == 1
            if (isYesterday) {
                binding.dateView.text = String.format(
                    context.getString(R.string.str_checked_yesterday), SimpleDateFormat(
                        dateFormat,
                        Locale.getDefault()
                    ).format(Date(lastVisitedTimestamp.toLong()))
                )
            } else {
                // "E" puts the short weekday name in front of the shared date pattern.
                val weekdayFormat = "E $dateFormat"
                val formattedDate =
                    SimpleDateFormat(weekdayFormat, Locale.getDefault()).format(
                        Date(
                            lastVisitedTimestamp.toLong()
                        )
                    )
                binding.dateView.text = formattedDate
            }
        }

        // Duration
        val duration = mark.last_visited_duration  // In seconds
        // Example: 5400 s gives hours "1" and minutes "30". A stay under one minute is shown
        // as 1 minute, so 30 s gives "0" and "1".
        val hours = (duration / 60f / 60f).toInt().toString()
        val minutes = ((duration / 60f % 60f).toInt().let { if (it == 0 && hours == "0") 1 else it }).toString()
        binding.durationView.text = String.format(
            context.getString(R.string.str_stay_duration),
            hours,
            minutes,
        )

        // Runs after the texts so the indicator marks this place's position in the stored list.
        setTabLayout(mark)
    }
}
