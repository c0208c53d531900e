/*
 * Shows a non-collapsible bottom sheet about received pops. The info button opens the pops info
 * screen, and the other two buttons only dismiss the sheet. The binding lives in the base class's
 * mBinding and is read through a non-null cast, so it must not be read before onCreateView sets
 * it.
 */
package com.drasaren.tomodoko.ui.pops.prompt

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drasaren.tomodoko.databinding.BottomSheetPopsReceivedBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.ui.pops.info.PopsInfoFragment
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class PopsReceivedBottomSheet : BaseNoncollapsibleBottomSheet() {

    private val binding get() = mBinding!! as BottomSheetPopsReceivedBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = BottomSheetPopsReceivedBinding.inflate(inflater, container, false)

        binding.btnInfo.setOnSingleClickListener {
            // The child fragment manager makes the info popup belong to this sheet.
            PopsInfoFragment().popup(childFragmentManager)
        }
        // Adds underline while keeping every existing paint flag.
        binding.btnInfo.paint.flags = binding.btnInfo.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        binding.btnCheckMyPops.setOnSingleClickListener {
            dismiss()
        }
        binding.btnClose.setOnSingleClickListener {
            dismiss()
        }
        return binding.root
    }
}
