/*
 * Routes one untyped callback value to a home-screen reaction chosen by actionId. Bitmaps update
 * the top layer background on the main dispatcher. Locations move the camera and show info text.
 * Location results open special landmark settings. The remaining ids stop landmark focus.
 */
package com.drasaren.tomodoko.ui.home

import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.home.data.MoveCameraData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// actionId selects which of the fragment's callbacks this instance handles
class HomeActionHandler(
    private val fragment: HomeFragment,
    private val binding: FragmentHomeBinding,
    private val actionId: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when(actionId) {
            0 -> {
                // The cast is nullable, so a null value reaches SetTopLayerBackground. A value
                // that is not a BitmapDrawable throws ClassCastException.
                val drawable = p1 as BitmapDrawable?
                fragment.lifecycleScope.launch(Dispatchers.Main, block = { SetTopLayerBackground(binding, drawable)() })
                Unit
            }
            // The camera moves only for a LatLng, but the info text is shown for any value.
            1 -> {
                (p1 as? LatLng)?.let { location ->
                    fragment.moveCamera(MoveCameraData(location, 16.8f))
                }
                val toastText = fragment.getString(R.string.info_custom_landmark)
                fragment.showFloatingInfo(binding, toastText)
                Unit
            }
            // This branch returns the UserLocationsResult, or null, instead of Unit.
            2 -> {
                val confirmDialogData = p1 as? UserLocationsResult
                confirmDialogData?.also { data ->
                    with(fragment) { binding.onSpecialLandmarkSettingClick(data) }
                }
            }
            3 -> {
                // The value must be a non-null Boolean, or the cast throws.
                if (p1 as Boolean) {
                    with(fragment) { binding.stopFocusLandmark() }
                }
                Unit
            }
            4 -> {
                val locationId = p1 as String
                with(fragment) { binding.stopFocusLandmark() }
                binding.bottomSheetSpecialLandmark.hide()
                Unit
            }
            else -> {
                // Every id other than 0 to 4 lands here and expects a Pair whose second element is
                // a Boolean.
                val isSynthetic = (p1 as Pair<*, *>).second as Boolean
                if (isSynthetic) {
                    with(fragment) { binding.stopFocusLandmark() }
                }
                Unit
            }
        }
    }
}
