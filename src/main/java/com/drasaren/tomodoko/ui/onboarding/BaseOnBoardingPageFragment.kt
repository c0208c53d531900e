/*
 * Gives onboarding pages a view model shared with their parent fragment, plus helpers to move
 * content below the status bar and advance the pager. The view model is looked up in onCreateView,
 * so toNextPage only works once the view has been created.
 */
package com.drasaren.tomodoko.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.utility.getStatusBarHeight

abstract class BaseOnBoardingPageFragment : Fragment() {

    private lateinit var onBoardingViewModel: OnBoardingViewModel

    fun setTopPadding(topView: View) {
        // Adds the status bar height to the current top padding, so calling this twice on one view
        // adds it twice.
        topView.setPadding(
            /* left = */topView.paddingLeft,
            /* top = */topView.paddingTop + topView.context.getStatusBarHeight(),
            /* right = */topView.paddingRight,
            /* bottom = */topView.paddingBottom,
        )
    }

    fun toNextPage() {
        onBoardingViewModel.toNextPage()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Scoping to the parent fragment gives every page the host's single OnBoardingViewModel,
        // and requireParentFragment throws if there is no parent.
        onBoardingViewModel =
            ViewModelProvider(requireParentFragment()).get(OnBoardingViewModel::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
