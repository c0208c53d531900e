package com.drasaren.tomodoko.ui.dating.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drasaren.tomodoko.databinding.FragmentDatingMapTutorialBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * The flags of the "childBottomSheetDismiss" result that BottomSheetDismissAction sets on the
 * parent fragment manager, each naming the tutorial to run.
 */
const val KEY_RUN_MAP_TUTORIAL = "runMapTutorial"
const val KEY_RUN_PROFILE_TUTORIAL = "runProfileTutorial"
const val KEY_RUN_INTERACTION_TUTORIAL = "runInteractionTutorial"

class DatingMapTutorialFragment : BaseOverlayFragment() {

    private val binding: FragmentDatingMapTutorialBinding
        get() = mBinding as FragmentDatingMapTutorialBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentDatingMapTutorialBinding.inflate(inflater, container, false)

        setTopPadding(binding.titleTextView)

        // Tutorial Button
        binding.btnMapTutorial.setOnSingleClickListener(BottomSheetDismissAction(this, 0))
        binding.btnProfileTutorial.setOnSingleClickListener(BottomSheetDismissAction(this, 1))
        binding.btnInteractionTutorial.setOnSingleClickListener(BottomSheetDismissAction(this, 2))
        // Close dismisses without a result, so no tutorial starts.
        binding.btnClose.setOnSingleClickListener(BottomSheetDismissAction(this, 3))

        return binding.root
    }
}
