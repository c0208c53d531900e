package com.drasaren.tomodoko.ui.dating.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drasaren.tomodoko.databinding.FragmentDatingMapTutorialBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * Fragment-result keys for the parent fragment manager. The empty bundle means the key alone is
 * the signal.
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
        binding.btnMapTutorial.setOnSingleClickListener {
            // The result is set before popping, so the listener starts the tutorial after this
            // overlay leaves.
            parentFragmentManager.setFragmentResult(KEY_RUN_MAP_TUTORIAL, Bundle())
            parentFragmentManager.popBackStack()
        }
        binding.btnProfileTutorial.setOnSingleClickListener {
            parentFragmentManager.setFragmentResult(KEY_RUN_PROFILE_TUTORIAL, Bundle())
            parentFragmentManager.popBackStack()
        }
        binding.btnInteractionTutorial.setOnSingleClickListener {
            parentFragmentManager.setFragmentResult(KEY_RUN_INTERACTION_TUTORIAL, Bundle())
            parentFragmentManager.popBackStack()
        }
        // Close pops without setting a result, so no tutorial starts.
        binding.btnClose.setOnSingleClickListener {
            parentFragmentManager.popBackStack()
        }

        return binding.root
    }
}
