/*
 * Shows a map marker for a user location result: a 42dp frame whose small icon is chosen from the
 * first place type in the result's detail, and which reveals a background and enlarges its icon
 * while focused. onNewState stores the result and resets depth. onFocusGained and onFocusCanceled
 * switch depth between 1 and 0.2 and call focusScale before updating the focus flag. clearData and
 * initializeMarker let one view be reset and reused for another result.
 */
package com.drasaren.tomodoko.ui.marker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.CheckMarkerViewBinding
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.convertDpToPx

@SuppressLint("ViewConstructor")
class CheckedMarkerView(context: Context, googleMap: GoogleMap, var mark: UserLocationsResult) :
    MarkerView(context, mark.position, googleMap) {
    /**
     * Inflated with attachToParent true, so the layout's children become children of this marker
     * view.
     */
    val binding: CheckMarkerViewBinding =
        CheckMarkerViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Set before onNewState runs; 42dp is converted to pixels with the context's density.
        calculatedFrameSize = Point(context.convertDpToPx(42f), context.convertDpToPx(42f))

        onNewState(mark)
    }

    /**
     * Acts only when the requested state differs from hasFocus, so callers must call it before
     * changing hasFocus, and repeated calls with the same state do nothing. Scale changes are
     * posted to the icon so they apply on its next message-queue turn.
     */
    private fun focusScale(gotFocus: Boolean) {
        if (hasFocus != gotFocus && context != null) {
            if (gotFocus) {
                binding.contentBackground.visibility = View.VISIBLE
                binding.tagIcon.apply {
                    post {
                        scaleX = 1.5f
                        scaleY = 1.5f
                    }
                }
            } else {
                binding.contentBackground.visibility = View.GONE
                binding.tagIcon.apply {
                    post {
                        scaleX = 1f
                        scaleY = 1f
                    }
                }
            }

        }
    }

    private fun setCheckIcon(types: List<String>) {
        // An empty types list gives firstOrNull() null, which is passed on to
        // getLandmarkSmallIcon.
        val icon = SpecialLandmarkUtils.getLandmarkSmallIcon(types.firstOrNull())
        binding.tagIcon.setImageResource(icon)
    }

    /**
     * Restores the unfocused look without the hasFocus comparison that focusScale makes.
     */
    override fun clearData() {
        super.clearData()
        binding.contentBackground.visibility = View.GONE
        binding.tagIcon.apply {
            post {
                scaleX = 1f
                scaleY = 1f
            }
        }

    }

    fun initializeMarker(
        mark: UserLocationsResult,
    ) {
        // The state is applied before the position is updated.
        onNewState(mark)
        coordinateOnMap = mark.position
    }

    fun onFocusCanceled() {
        z = 0.2f
        focusScale(false)
        hasFocus = false
    }


    fun onFocusGained() {
        z = 1f
        focusScale(true)
        hasFocus = true
    }

    fun onNewState(mark: UserLocationsResult) {
        this.mark = mark
        // If the detail or its types is null, the icon keeps whatever image it had, which matters
        // when the view is reused for another result.
        val types = mark.gis_place_detail?.types
        if (types != null) {
            setCheckIcon(types)
        }
        // 0.2 keeps unfocused markers below a focused one, which gets z 1.
        z = 0.2f
    }
}
