/*
 * Shows an overlay whose title and image come from the landmark item that matches the place type
 * in the arguments, and starts a ribbon animation. Its single button dismisses the overlay. On
 * dismissal it posts a "childBottomSheetDismiss" fragment result carrying a
 * keep-following-instruction flag set to true.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentPlaceSetupSuccessBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

const val KEY_KEEP_FOLLOWING_INSTRUCTION = "keepFollowingInstruction"
const val KEY_PLACE_TYPE = "placeType"

class PlaceSetupSuccessFragment : BaseOverlayFragment() {
    private val binding get() = mBinding!! as FragmentPlaceSetupSuccessBinding
    /**
     * Falls back to the HOME landmark type when there are no arguments or no place type string.
     */
    private val placeType: String
        get() = arguments?.getString(KEY_PLACE_TYPE)
            ?: SpecialLandmarkUtils.LandmarkType.HOME.type

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPlaceSetupSuccessBinding.inflate(inflater, container, false)
        val landmarkItem = SpecialLandmarkUtils.getLandmarkItem(placeType)
        binding.apply {
            titleTextView.text = getString(
                R.string.hint_place_setup_success, getString(
                    landmarkItem.descriptionResource!!
                )
            )
            placeImageView.setImageResource(landmarkItem.mapIconResource!!)
            btnNext.setOnSingleClickListener { dismiss() }
        }
        // The animation runs on an IO-dispatched coroutine tied to the fragment's lifecycle, so it
        // is cancelled when that lifecycle ends.
        lifecycleScope.launch(Dispatchers.IO) {
            binding.scheduleRibbonAnimation()
        }
        // Stores the binding so that the binding getter, which force-unwraps mBinding, works from
        // here on.
        mBinding = binding
        return this.binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        setFragmentResult(
            "childBottomSheetDismiss", bundleOf(KEY_KEEP_FOLLOWING_INSTRUCTION to true)
        )
    }
}
