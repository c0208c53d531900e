package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.graphics.drawable.BitmapDrawable
import android.location.Location
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.toLatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Callback for SetSpecialPlaceFragment: either wires the current-position button to a location
// or updates the top layer background with a bitmap.
internal class SpecialPlaceUiLambda(
    // True = handles a Location, false = handles a BitmapDrawable
    private val isObserver: Boolean,
    private val binding: FragmentSetSpecialPlaceBinding,
    private val fragment: SetSpecialPlaceFragment
) : (Any?) -> Unit {

    override fun invoke(p0: Any?) {
        // A non-Location value throws here; a null keeps any listener an earlier location set.
        if (isObserver) {
            // The location may be null; the button is only wired when it is known
            val location = p0 as Location?
            if (location != null) {
                // Each new location replaces the previous listener, so the button always targets
                // the latest one.
                binding.btnCurrentPosition.setOnSingleClickListener {
                    fragment.moveCamera(location.toLatLng())
                }
            }
        } else {
            // Background changes run on the main thread
            val bitmapDrawable = p0 as BitmapDrawable?
            // Tied to lifecycleScope, so the update is dropped once the fragment's lifecycle is
            // destroyed.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                binding.topLayerLayout.setBackground(bitmapDrawable)
            }
        }
    }
}
