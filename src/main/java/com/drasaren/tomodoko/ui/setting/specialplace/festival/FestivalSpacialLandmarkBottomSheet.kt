/*
 * Builds a bottom sheet that cannot be collapsed. Creating its view marks the festival special
 * landmark page as already shown, and both of its buttons only dismiss the sheet.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.festival

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drasaren.tomodoko.databinding.FestivalSpacialLandmarkBottomSheetBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * Bottom sheet for the festival special landmark; opening it clears the flag that asks for it to be shown.
 */
class FestivalSpacialLandmarkBottomSheet : BaseNoncollapsibleBottomSheet() {

    /**
     * Reads the base class's mBinding as this sheet's binding type; the !! throws if this is read
     * before onCreateView assigns mBinding.
     */
    private val binding get() = mBinding!! as FestivalSpacialLandmarkBottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FestivalSpacialLandmarkBottomSheetBinding.inflate(inflater, container, false)
        // The flag is cleared as soon as the view is built, so the page counts as shown even when
        // the user dismisses it at once.
        SharedPrefUtils.setShouldShowFestivalSpecialLandmarkPage(false)

        binding.btnSetting.setOnSingleClickListener { dismiss() }
        binding.btnClose.setOnSingleClickListener { dismiss() }

        return binding.root
    }
}
