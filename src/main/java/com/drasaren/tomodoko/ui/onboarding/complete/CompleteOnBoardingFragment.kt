package com.drasaren.tomodoko.ui.onboarding.complete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drasaren.tomodoko.databinding.FragmentCompleteOnBoardingBinding
import com.drasaren.tomodoko.ui.onboarding.BaseOnBoardingPageFragment
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/** The last onboarding page: its start button moves past the onboarding. */
class CompleteOnBoardingFragment : BaseOnBoardingPageFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentCompleteOnBoardingBinding.inflate(inflater, container, false)
        setTopPadding(binding.root)
        binding.btnStart.setOnSingleClickListener { toNextPage() }
        return binding.root
    }
}
