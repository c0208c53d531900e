/*
 * Runs one click behaviour, chosen by a fixed actionId, using the fragment's view models,
 * navigation and dialogs. Action 2 re-enters this class, passing action 1 as the rewarded-video
 * callback.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.footprint.share.FootprintSharingFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.popup

// actionId picks the click behaviour: 0 opens sharing, 1/3 import, 2 import after a rewarded video, others go back.
class ImportClickAction(
    private val fragment: FootprintImportFragment,
    private val actionId: Int,
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            // Shows the sharing popup on the activity's fragment manager, then leaves this screen.
            0 -> {
                FootprintSharingFragment().popup(
                    fragment.requireActivity().supportFragmentManager,
                    bundleOf("navigate_from" to "FootprintImportFragment")
                )
                fragment.findNavController().popBackStack()
            }
            1 -> fragment.viewModel.importSelectedData()
            2 -> {
                if (fragment.adViewModel.isGeneralRewardedVideoReady()) {
                    // The import is handed to the ad view model as action 1 rather than run here.
                    fragment.adViewModel.showGeneralRewardedVideo(ImportClickAction(fragment, 1))
                } else {
                    // When no video is ready, only a dialog shows and nothing is imported.
                    DialogUtils.showDialog(
                        fragment.requireContext(),
                        fragment.getString(R.string.rewarded_ad_not_available)
                    )
                }
            }
            // Same import as action 1, without an ad.
            3 -> fragment.viewModel.importSelectedData()
            4 -> fragment.findNavController().popBackStack()
            5 -> fragment.findNavController().popBackStack()
            else -> fragment.findNavController().popBackStack()
        }
    }
}
