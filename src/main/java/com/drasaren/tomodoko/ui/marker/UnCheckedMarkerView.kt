/*
 * Draws a visited-place marker that shows a stay's length in hours and minutes, placed 65dp above
 * its projected screen point. The constructor inflates the binding, then fills the label from the
 * mark. onNewState repeats this for updates, and initializeMarker also moves the marker. Gaining
 * or losing focus shifts the icon and text, animates the icon scale between 1 and 4, and changes
 * z.
 */
package com.drasaren.tomodoko.ui.marker

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.UncheckedCustomMarkerViewBinding
import com.drasaren.tomodoko.utility.convertDpToPx

@SuppressLint("ViewConstructor")
class UnCheckedMarkerView(
  context: Context, googleMap: GoogleMap, var mark: UserLocationsResult
) : MarkerView(context, mark.position, googleMap) {
  override var calculatedFrameSize: Point = Point(
    context.convertDpToPx(100.0F),
    context.convertDpToPx(150.0F)
  )
  /**
   * Negative, so the view sits above its map point. It is declared before coordinateOnScreen
   * because that initializer reads it.
   */
  private var yCoordinateOffset: Int = -context.convertDpToPx(65.0f)

  override var coordinateOnScreen: Point = Point(
    googleMap.projection.toScreenLocation(coordinateOnMap).x,
    googleMap.projection.toScreenLocation(coordinateOnMap).y + yCoordinateOffset
  )
    set(value) {
      // Equal points skip refresh, so camera moves that leave this marker in place cause no
      // redraw.
      if (field != value) {
        field = value
        refresh()
      }
    }

  val binding: UncheckedCustomMarkerViewBinding = UncheckedCustomMarkerViewBinding.inflate(
    LayoutInflater.from(context), this, true
  )

  /**
   * Must follow the binding inflation, because setTime writes to binding views.
   */
  init {
    clipChildren = false
    onNewState(mark)
  }

  private fun setTime(duration: Float) {
    // Duration is read as seconds. For example, 5400 gives "1H" and "30M", and 3600 gives "1H" and
    // "0M"; a stay under one minute shows as 1M.
    val min = ((duration / 60) % 60).toInt()
    // The span covers only the H. An insert at index 0 falls outside an exclusive-exclusive span,
    // so the hour digits keep normal size.
    val s = SpannableStringBuilder("H")
    s.setSpan(AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    s.insert(0, ((duration / 60) / 60).toInt().toString())
    binding.hourView.text = s
    binding.minuteView.text = if (min > 0 || duration >= 3600) "${min}M" else "1M"
    // The duration label is only shown when zoomed in or when the marker has focus
    binding.contentLayout.visibility = if (googleMap.cameraPosition.zoom < 16.0F && !hasFocus) View.INVISIBLE else View.VISIBLE
  }

  override fun clearData() {
    super.clearData()
    binding.iconLayout.post { resetScale(binding.iconLayout) }
  }

  fun initializeMarker(mark: UserLocationsResult) {
    onNewState(mark)
    coordinateOnMap = mark.position
  }

  fun onFocusCanceled() {
    // hasFocus is updated after focusScale, because focusScale returns early when hasFocus already
    // equals the requested state.
    z = ON_FOCUS_CANCELED
    focusScale(false)
    hasFocus = false
  }

  fun onFocusGained() {
    z = ON_FOCUS_GAINED
    focusScale(true)
    hasFocus = true
  }

  fun onNewState(mark: UserLocationsResult) {
    this.mark = mark
    setTime(mark.last_visited_duration)
    z = ON_FOCUS_CANCELED
  }

  private fun focusScale(focusGained: Boolean) {
    if (hasFocus == focusGained || context == null) return
    // Hidden while offsets are applied; animateFocusScale makes it visible again.
    visibility = View.GONE
    binding.iconLayout.post {
      animateFocusScale(
        binding.iconLayout, focusGained, this@UnCheckedMarkerView
      )
    }
  }

  override fun updatePositionOnScreen() {
    coordinateOnScreen = Point(
      googleMap.projection.toScreenLocation(coordinateOnMap).x,
      googleMap.projection.toScreenLocation(coordinateOnMap).y + yCoordinateOffset
    )
  }

  companion object {
    private const val ON_FOCUS_GAINED = 1.0F
    private const val ON_FOCUS_CANCELED = 0.2F

    private fun animateFocusScale(
      iconLayout: ConstraintLayout, focusGained: Boolean, markerView: UnCheckedMarkerView
    ) {
      // A zero height means no layout yet, so the icon is measured unconstrained.
      if (iconLayout.measuredHeight == 0) iconLayout.measure(
        View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
      )
      val heightOffset: Int = if (focusGained) iconLayout.measuredHeight else -iconLayout.measuredHeight
      iconLayout.animate().y(iconLayout.y - heightOffset).setDuration(0.toLong()).start()

      // Three icon heights minus the px value of 15dp. If that value is 30px, a 40px icon moves
      // the text 120 - 30 = 90px.
      val textHeightOffset = if (focusGained) (iconLayout.measuredHeight * 3) - iconLayout.context.convertDpToPx(15.0F)
      else -((iconLayout.measuredHeight * 3) - iconLayout.context.convertDpToPx(15.0F))

      markerView.binding.contentLayout.post {
        animateTranslateY(markerView.binding.contentLayout, textHeightOffset)
      }

      markerView.visibility = View.VISIBLE

      val oldScale = iconLayout.scaleX
      // A delta, not a target. From 1, gaining focus gives 3, ending at 4. From 4, losing gives
      // -3, ending at 1.
      val newScale = if (focusGained) 4 - oldScale else 1 - oldScale
      ValueAnimator.ofFloat(0.0F, 1.0F).apply {
        duration = 240
        addUpdateListener { updateScale(iconLayout, oldScale, newScale, this) }
        start()
      }
    }

    private fun animateTranslateY(contentLayout: FrameLayout, textHeightOffset: Int) {
      contentLayout.animate().y(contentLayout.y - textHeightOffset).setDuration(0.toLong()).start()
    }

    fun resetScale(iconLayout: ConstraintLayout) {
      iconLayout.scaleX = 1.0F
      iconLayout.scaleY = 1.0F
    }

    private fun updateScale(
      iconLayout: ConstraintLayout,
      oldScale: Float,
      newScale: Float,
      valueAnimator: ValueAnimator
    ) {
      // as binds tighter than *, so the fraction is multiplied by the delta. Halfway from 1 with
      // delta 3 gives 2.5.
      val newFactor = oldScale + valueAnimator.animatedValue as Float * newScale
      iconLayout.scaleX = newFactor
      iconLayout.scaleY = newFactor
    }
  }
}
