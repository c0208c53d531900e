/*
 * Shows one place from a UserLocationsResult as a map marker: an icon, a type label, the last
 * visit time, a visit count and three buttons. The view sits at the map projection of the mark's
 * position, raised by a dp offset. Creation and reuse both go through onNewState, and clearData
 * resets the view before it is reused. Focus changes go through onFocusGained or onFocusCanceled.
 * These call focusScale while hasFocus still holds the old state, then update hasFocus and the z
 * order. The fields hasFocus, isClusterItem and yCoordinateOffset are shared by scaling,
 * positioning and drawing order.
 */
package com.drasaren.tomodoko.ui.marker

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.SpecialLandmarkerCustomViewBinding
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@SuppressLint("ViewConstructor")
class SpecialLandmarkView(
    context: Context, googleMap: GoogleMap, var mark: UserLocationsResult, var isClusterItem: Boolean = false
) : MarkerView(context, mark.position, googleMap) {

    companion object {
        /**
         * setClusterScale compares against this constant, but postClusterScale writes its own
         * literal 0.9F, so the two must be changed together.
         */
        private const val CLUSTER_MARKER_SCALE = 0.9F  // cluster item 的縮放倍數
    }

    /**
     * The frame is 220 by 350 dp, turned into pixels for the current screen density.
     */
    override var calculatedFrameSize = Point(context.convertDpToPx(220f), context.convertDpToPx(350f))
    /**
     * A negative offset lifts the screen point by 169 dp. setClusterScale changes it to 163 dp for
     * cluster items, and clearData restores 169.
     */
    private var yCoordinateOffset = -context.convertDpToPx(169f)

    val binding: SpecialLandmarkerCustomViewBinding =
        SpecialLandmarkerCustomViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The callbacks stay null until a setter assigns them, so a tap before that does nothing
     * because of the safe call. Each lambda reads the mark property when tapped, so it gets the
     * current mark, not the one present at construction.
     */
    internal var btnSettingClick: ((UserLocationsResult) -> Unit)? = null
    internal var btnNavigatorClick: ((UserLocationsResult) -> Unit)? = null
    internal var btnNotificationClick: ((UserLocationsResult) -> Unit)? = null

    /**
     * Kotlin runs initializers in declaration order, so binding and yCoordinateOffset are already
     * set when onNewState runs here.
     */
    init {
        binding.btnSetting.setOnSingleClickListener { btnSettingClick?.invoke(mark) }
        binding.btnNavigator.setOnSingleClickListener { btnNavigatorClick?.invoke(mark) }
        binding.btnNotification.setOnSingleClickListener { btnNotificationClick?.invoke(mark) }
        // Turning off clipping lets markerLayout draw outside this view's bounds when focus scales
        // it up to 2x.
        clipChildren = false

        onNewState(mark, isClusterItem)
    }

    /**
     * The setter calls refresh only when the point changes, and Point compares by x and y, so
     * recomputing the same position does not redraw.
     */
    override var coordinateOnScreen: Point = Point(
        googleMap.projection.toScreenLocation(coordinateOnMap).x,
        googleMap.projection.toScreenLocation(coordinateOnMap).y + yCoordinateOffset
    )
        set(value) {
            if (field != value) {
                field = value
                refresh()
            }
        }

    /**
     * Returns at once when hasFocus already equals the requested state. The hiding, shifting and
     * scaling below only happen if this runs before hasFocus is updated. With a measured height of
     * 100 px, gaining focus moves settingLayout up 100 px and markerLayout up 50 px. Losing focus
     * moves them back down by the same amounts.
     */
    private fun focusScale(gainingFocus: Boolean) {
        if (hasFocus == gainingFocus || context == null) return

        visibility = View.GONE
        binding.settingLayout.visibility = View.GONE
        val settingLayoutHeight = if (gainingFocus) binding.markerLayout.measuredHeight else -binding.markerLayout.measuredHeight
        binding.settingLayout.animate().y(binding.settingLayout.y - settingLayoutHeight).setDuration(0).start()

        val markerLayoutHeight = if (gainingFocus) binding.markerLayout.measuredHeight / 2 else -(binding.markerLayout.measuredHeight / 2)
        binding.markerLayout.animate().y(binding.markerLayout.y - markerLayoutHeight).setDuration(0).start()

        visibility = View.VISIBLE
        val startScale = binding.markerLayout.scaleX
        // For example, an unfocused cluster item starts at 0.9 and gains focus with target 2, so
        // totalChange is 1.1.
        val targetScale = when {
            isClusterItem && !gainingFocus -> CLUSTER_MARKER_SCALE  // cluster item時保持較小尺寸
            gainingFocus -> 2F          // 聚焦時放大到2倍
            else -> 1F                  // 一般狀態為原始尺寸
        }
        val totalChange = targetScale - startScale

        // The animator only produces a 0 to 1 fraction over 240 ms. The listener turns that
        // fraction into a scale.
        val focusAnimator = ValueAnimator.ofFloat(0f, 1f)
        focusAnimator.duration = 240
        focusAnimator.addUpdateListener(LandmarkScaleAnimationListener(binding.markerLayout, startScale, totalChange))
        focusAnimator.addListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // The settings panel appears only after the enlarge animation finishes, and stays
                // hidden after a shrink.
                binding.settingLayout.visibility = if (gainingFocus) View.VISIBLE else View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        focusAnimator.start()
    }

    /**
     * Used when a pooled view is given another mark. It sets coordinateOnMap again after
     * onNewState has already set it.
     */
    fun initializeMarker(mark: UserLocationsResult, isClusterItem: Boolean) {
        onNewState(mark, isClusterItem)
        coordinateOnMap = mark.position
    }

    /**
     * Resets the view for reuse: hides settings, clears the type text, marks it as not a cluster
     * item and restores the 169 dp offset. The scale reset is posted, so it lands after runnables
     * already queued on markerLayout.
     */
    override fun clearData() {
        super.clearData()
        binding.settingLayout.visibility = View.GONE
        binding.typeTextView.text = ""
        this.isClusterItem = false
        yCoordinateOffset = -context.convertDpToPx(169f)
        // 重置標記的視覺屬性
        binding.markerLayout.postResetScale()
    }

    /**
     * The projection is read in a posted runnable on the UI thread. The result goes through the
     * coordinateOnScreen setter, which refreshes only if the point moved.
     */
    override fun updatePositionOnScreen() {
        post {
            coordinateOnScreen =
                Point(
                    googleMap.projection.toScreenLocation(coordinateOnMap).x,
                    googleMap.projection.toScreenLocation(coordinateOnMap).y + yCoordinateOffset
                )
        }
    }

    /**
     * focusScale must come first because it checks the old hasFocus. setZOrder then reads the new
     * one.
     */
    fun onFocusCanceled() {
        focusScale(false)
        hasFocus = false
        setZOrder()
    }

    fun onFocusGained() {
        focusScale(true)
        hasFocus = true
        setZOrder()
    }

    /**
     * isClusterItem and mark are assigned before the setters because setClusterScale and setZOrder
     * read them. The notification button shows only when following_place_id is neither null nor
     * empty.
     */
    fun onNewState(mark: UserLocationsResult, isClusterItem: Boolean) {
        this.mark = mark
        this.isClusterItem = isClusterItem
        coordinateOnMap = mark.position
        setType(mark)
        setTime(mark)
        setVisitedCount(mark)
        setZOrder()
        setClusterScale()
        binding.btnNotification.visibility = if (mark.following_place_id.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setBtnNavigatorOnClick(event: (UserLocationsResult) -> Unit) {
        btnNavigatorClick = event
    }

    fun setBtnNotificationOnClick(event: (UserLocationsResult) -> Unit) {
        btnNotificationClick = event
    }

    fun setBtnSettingOnClick(event: (UserLocationsResult) -> Unit) {
        btnSettingClick = event
    }

    /**
     * Skips the work when the layout is already at cluster scale. Otherwise it shrinks the layout,
     * lowers the offset to 163 dp and reschedules the screen position.
     */
    private fun setClusterScale() {
        // 只有當不是聚焦狀態且是 cluster item 時才設置 cluster 尺寸
        if (!hasFocus && isClusterItem && binding.markerLayout.scaleX != CLUSTER_MARKER_SCALE) {
            binding.markerLayout.postClusterScale()
            yCoordinateOffset = -context.convertDpToPx(163f)
            updatePositionOnScreen()
        }
    }

    /**
     * A timestamp of 0.0 hides the line. Any other value is cut to a Long and read by Date as
     * epoch milliseconds.
     */
    private fun setTime(mark: UserLocationsResult) {
        val isDateVisible = mark.last_visited_timestamp != 0.0
        binding.lastVisitedTextView.visibility = if (isDateVisible) VISIBLE else GONE
        if (!isDateVisible) return
        val timestamp = mark.last_visited_timestamp.toLong()
        val calendar = Calendar.getInstance().also { it.time = Date(timestamp) }
        val today = Calendar.getInstance()
        val timeFormat = context.getString(R.string.date_formotter_with_time)

        // A visit today or yesterday uses the matching string with the time only. Any older visit
        // gets the weekday pattern "E" in front of the time format.
        val formattedDate = when {
            calendar.isToday(today) -> String.format(
                context.getString(R.string.landmark_latest_checkin_date_today),
                SimpleDateFormat(timeFormat, Locale.getDefault()).format(Date(timestamp))
            )

            calendar.isYesterday(today) -> String.format(
                context.getString(R.string.landmark_latest_checkin_date_yesterday),
                SimpleDateFormat(timeFormat, Locale.getDefault()).format(Date(timestamp))
            )

            else -> SimpleDateFormat("E $timeFormat", Locale.getDefault()).format(Date(timestamp))
        }

        val textBuilder = SpannableStringBuilder()
        val fullText = String.format(context.getString(R.string.landmark_latest_checkin_date), formattedDate)

        textBuilder.append(fullText)

        // 獲取 formattedDate 在 fullText 中出現的起始位置
        val startIndex = fullText.indexOf(formattedDate)
        // The accent color covers the first place where formattedDate appears inside the full
        // sentence.
        val endIndex = startIndex + formattedDate.length

        textBuilder.setSpan(
            ForegroundColorSpan(getColorFromTheme(R.attr.themeColorAccent)),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.lastVisitedTextView.text = textBuilder
    }

    /**
     * 檢查 Calendar 是否為今天
     */
    private fun Calendar.isToday(today: Calendar): Boolean {
        // Year, month and day of month must all match today's.
        return get(Calendar.YEAR) == today.get(Calendar.YEAR) && get(Calendar.MONTH) == today.get(Calendar.MONTH) && get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * 檢查 Calendar 是否為同月份的昨天
     */
    private fun Calendar.isYesterday(today: Calendar): Boolean {
        // Only checks the same year and month with a day difference of one. With today on the
        // 15th, a visit on the 14th matches. With today on the 1st, a visit on the last day of the
        // previous month does not, so it falls to the weekday format.
        return get(Calendar.YEAR) == today.get(Calendar.YEAR) && get(Calendar.MONTH) == today.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) - get(Calendar.DAY_OF_MONTH) == 1
    }

    private fun setType(mark: UserLocationsResult) {
        // The old icon and text are cleared first, so a mark with a null mapIconResource does not
        // keep the previous mark's image.
        binding.landmarkImageView.setImageBitmap(null)
        binding.typeTextView.text = ""
        mark.mapIconResource?.let {
            binding.landmarkImageView.setImageResource(it)
        }
        binding.typeTextView.text = mark.getPlaceDesc(context)
    }

    private fun setVisitedCount(mark: UserLocationsResult) {
        // Adds 4 dp of top padding when the last-visited line is hidden, and none otherwise.
        if (mark.last_visited_timestamp == 0.0) {
            // No last visited timestamp
            val paddingTop = context.convertDpToPx(4f)
            binding.stayedDateTextView.setPadding(0, paddingTop, 0, 0)
        } else {
            binding.stayedDateTextView.setPadding(0, 0, 0, 0)
        }

        val visitedCount = mark.visited_count.toString()

        val textBuilder = SpannableStringBuilder()
        val fullText = String.format(context.getString(R.string.landmark_total_visited_count), visitedCount)
        textBuilder.append(fullText)

        // 獲取 visitedCount 在 fullText 中出現的起始位置
        val startIndex = fullText.indexOf(visitedCount)
        // For example, visited_count 12 becomes "12", so the span runs from its first index to
        // that index plus 2.
        val endIndex = startIndex + visitedCount.length

        // 設置前景顏色
        val colorSpan =
            ForegroundColorSpan(getColorFromTheme(R.attr.themeColorAccent))
        textBuilder.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.stayedDateTextView.text = textBuilder
    }

    private fun setZOrder() {
        // Int.MIN_VALUE as a float is about -2.1e9, which is greater than -Float.MAX_VALUE. Plain
        // markers therefore draw above cluster items, and a focused marker draws above both.
        z = when {
            hasFocus -> +1F
            isClusterItem -> -Float.MAX_VALUE
            else -> Int.MIN_VALUE.toFloat()
        }
    }
}

// Extension functions for the view
private fun ConstraintLayout.postResetScale() {
    // Posted, so the scale applies after work already queued on this layout.
    post {
        scaleX = 1F
        scaleY = 1F
    }
}

private fun ConstraintLayout.postClusterScale() {
    // Uses the same 0.9 value that setClusterScale checks against.
    post {
        scaleX = 0.9F
        scaleY = 0.9F
    }
}

// Marker scale animation listener
private class LandmarkScaleAnimationListener(
    private val markerLayout: ConstraintLayout,
    private val startScale: Float,
    private val scaleDiff: Float
) : AnimatorUpdateListener {

    /**
     * Each frame's scale is start plus difference times fraction. For example, start 1, difference
     * 1 and fraction 0.5 give 1.5, applied to both axes in a runnable posted to markerLayout.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val nVal = valueAnimator.animatedValue as Float
        markerLayout.post {
            val newValue = startScale + scaleDiff * nVal
            markerLayout.scaleX = newValue
            markerLayout.scaleY = newValue
        }
    }
}
