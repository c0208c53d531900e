/*
 * Bottom sheet offering two actions on a special place: delete it, or pause all its notifications.
 * Each button writes true under its key into the previous back-stack entry's SavedStateHandle,
 * then pops this sheet. The screen underneath reads that flag when it returns.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.drasaren.tomodoko.databinding.BottomSheetSpecialPlaceOptionsBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * These keys must match the ones the receiving screen reads from its SavedStateHandle.
 */
const val KEY_DELETE_PLACE = "deletePlace"
const val KEY_CLOSE_ALL_NOTIFICATION = "closeAllNotification"

class SpecialPlaceOptionsBottomSheet : BaseNoncollapsibleBottomSheet() {
    override val gradientBackgroundEnabled: Boolean
        get() = true

    private val binding get() = mBinding as BottomSheetSpecialPlaceOptionsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        BottomSheetSpecialPlaceOptionsBinding.inflate(inflater, container, false).apply {
            btnDelete.setOnSingleClickListener {
                // The flag is set before popping, because after the pop previousBackStackEntry
                // would refer to a different entry. With no previous entry, the safe calls skip
                // the write and the sheet just closes.
                findNavController().previousBackStackEntry?.savedStateHandle?.set(
                    KEY_DELETE_PLACE, true
                )
                findNavController().popBackStack()
            }
            btnPauseNotification.setOnSingleClickListener {
                findNavController().previousBackStackEntry?.savedStateHandle?.set(
                    KEY_CLOSE_ALL_NOTIFICATION, true
                )
                findNavController().popBackStack()
            }
            // The binding getter casts mBinding, so it must be set before binding.root is read
            // below.
            mBinding = this
        }
        return binding.root
    }
}
