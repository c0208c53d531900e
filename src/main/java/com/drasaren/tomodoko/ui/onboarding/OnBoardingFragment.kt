/*
 * Hosts the onboarding pager and changes pages only when the shared view model emits a next-page
 * event. If pages were saved earlier, the pager is filled at once; otherwise startPageCollection
 * builds it in a coroutine tied to the fragment's lifecycle. The inflated binding is kept in
 * mbinding, which the binding getter reads.
 */
package com.drasaren.tomodoko.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.drasaren.tomodoko.databinding.FragmentOnBoardingBinding
import com.drasaren.tomodoko.ui.BaseFragment
import kotlinx.coroutines.launch

class OnBoardingFragment : BaseFragment() {
    internal val args: OnBoardingFragmentArgs by navArgs()
    internal val viewModel: OnBoardingViewModel by viewModels(
        factoryProducer = ViewModelFactoryProvider(this)
    )
    /**
     * When non-null, onCreateView reuses these pages instead of launching a new collection.
     */
    internal var savedPages: List<OnBoardingPage>? = null

    private val binding: FragmentOnBoardingBinding
        get() = mbinding!! as FragmentOnBoardingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val viewBinding = FragmentOnBoardingBinding.inflate(inflater, container, false)
        savedPages?.let {
            val collectionAdapter = OnBoardingPageCollectionAdapter(childFragmentManager, lifecycle, it)
            viewBinding.onBoardingViewPager.run {
                // Swiping is disabled, so the page changes only through the next-page handler.
                isUserInputEnabled = false
                adapter = collectionAdapter
            }
        } ?: run {
            lifecycleScope.launch {
                startPageCollection(this@OnBoardingFragment, viewBinding)
            }
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.toNextPageEvent.observe(viewLifecycleOwner, NextPageClickHandler(viewBinding, this)::invoke)

        // Must come before reading binding, whose getter throws while mbinding is null.
        mbinding = viewBinding
        return binding.root
    }
}
