/*
 * Handles the result of a landmark focus request on the footprint map, where mode decides how the
 * result is read. Modes 0 and 1 expect a Boolean that says the focus was closed. Other modes
 * expect a Pair whose second item says whether to stop focusing. On close or stop it hides the
 * bottom sheets, reports the visible map bounds and reloads user locations.
 */
package com.drasaren.tomodoko.ui.footprint

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding
import com.drasaren.tomodoko.utility.DialogUtils

class FootprintFocusCallback(
    private val fragment: FootprintFragment,
    private val binding: FragmentFootprintBinding,
    private val onBoundsChanged: (LatLngBounds) -> Unit,
    private val map: GoogleMap,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (mode) {
            // The cast throws ClassCastException when the result type does not fit the mode, for
            // example a Pair in mode 0.
            0, 1 -> handleFocusResult(result as Boolean)
            else -> {
                val (_, shouldStopFocus) = result as Pair<*, *>
                if (shouldStopFocus as Boolean) {
                    fragment.stopFocusLandmark(binding)
                    binding.bottomSheetSetStays.hide()
                    val latlngBounds = map.projection.visibleRegion.latLngBounds
                    onBoundsChanged(latlngBounds)
                    fragment.viewModel.getALLUserLocations()
                }
            }
        }
    }

    private fun handleFocusResult(isClose: Boolean) {
        when (mode) {
            0 -> {
                if (isClose) {
                    fragment.focusLandmark = null
                    binding.mapOverlayView.focusOnMarker(null)
                    // When selectNext is set, the stays sheet stays open and the user's own stay
                    // is not shown again.
                    if (!binding.bottomSheetSetStays.selectNext) {
                        binding.bottomSheetSetStays.hide()
                        fragment.setSelfStayVisibility(binding, true)
                    }
                    val latlngBounds = map.projection.visibleRegion.latLngBounds
                    onBoundsChanged(latlngBounds)
                    fragment.viewModel.getALLUserLocations()
                }
            }
            else -> {
                if (isClose) {
                    fragment.focusLandmark = null
                    binding.mapOverlayView.focusOnMarker(null)
                    if (!binding.bottomSheetSetStays.selectNext) {
                        binding.bottomSheetSetStays.hide()
                        fragment.setSelfStayVisibility(binding, true)
                    }
                    // Mode 1 also hides the special and checked landmark sheets and reloads
                    // special places before user locations.
                    binding.bottomSheetSpecialLandmark.hide()
                    binding.bottomSheetCheckedLandmark.hide()
                    val latlngBounds = map.projection.visibleRegion.latLngBounds
                    onBoundsChanged(latlngBounds)
                    fragment.viewModel.getSpecialPlaces()
                    fragment.viewModel.getALLUserLocations()
                } else {
                    // In mode 1 a false result only shows the delete-stay tutorial dialog; in mode
                    // 0 a false result does nothing.
                    val tutorialDeleteMessage = fragment.getString(R.string.dialog_tutorial_delete_stay_info_focused)
                    DialogUtils.showDialog(fragment, tutorialDeleteMessage)
                }
            }
        }
    }
}
