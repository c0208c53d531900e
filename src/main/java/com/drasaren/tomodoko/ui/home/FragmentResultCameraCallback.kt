/*
 * Finishes a camera animation by starting the interaction tutorial: tutorial progress is reset,
 * the take-photo hint shows and map gestures are disabled. Both finish and cancel lift the UI
 * block.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.utility.SharedPrefUtils

class FragmentResultCameraCallback(
    private val fragment: HomeFragment,
    private val homeBinding: FragmentHomeBinding,
    private val googleMap: GoogleMap
): GoogleMap.CancelableCallback {

    override fun onFinish() {
        // StartTutorialProcess
        SharedPrefUtils.resetInteractionTutorial()
        fragment.showFloatingInfo(homeBinding, homeBinding.root.context.getString(R.string.interactionHint_toTakePhoto))
        googleMap.uiSettings.setAllGesturesEnabled(false)
        fragment.viewModel.blockAllUIs(false)
    }
    override fun onCancel() {
        // A cancelled animation skips the tutorial but still unblocks the UI.
        fragment.viewModel.blockAllUIs(false)
    }
}
