package com.drasaren.tomodoko.ui.profile.edit.picture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.FragmentProfilePictureRootBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.photolocation.PhotoLocationClickListener
import com.drasaren.tomodoko.ui.profile.FunctionObserver
import com.drasaren.tomodoko.ui.profile.card.ProfileCardEventHandler
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

/**
 * This is the root fragment of profile picture.
 *
 * Its pages are hosted in a ViewPager2 through [ProfilePicturePageCollectionAdapter].
 */
class ProfilePictureRootFragment : BaseOverlayFragment() {

    /**
     * The factory is built from the parent fragment, so this fragment must be added as a child
     * fragment; requireParentFragment() throws otherwise. The lambda runs only when viewModel is
     * first used.
     */
    internal val viewModel by viewModels<ProfilePictureEditViewModel> { ViewModelFactoryProvider(requireParentFragment()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentProfilePictureRootBinding.inflate(inflater, container, false)
        setTopPadding(binding.root)

        binding.bindState()
        binding.bindPager()

        mBinding = binding
        return mBinding?.root
    }

    private fun FragmentProfilePictureRootBinding.bindState() {
        viewModel.isShowLoading.observe(
            viewLifecycleOwner,
            FunctionObserver(7, ProfileCardEventHandler(this@ProfilePictureRootFragment, 4))
        )

        lifecycleScope.launch {
            viewModel.finishEvent.collect { closeOverlay() }
        }

        btnClose.setOnSingleClickListener(PhotoLocationClickListener(this@ProfilePictureRootFragment, 19)::invoke)
    }

    /**
     * Setup ViewPager.
     */
    private fun FragmentProfilePictureRootBinding.bindPager() {
        val binding = this
        val adapter = ProfilePicturePageCollectionAdapter(childFragmentManager, lifecycle)
        binding.viewPager.let { viewPager ->
            viewPager.adapter = adapter
            // Forbid user swipe pager.
            viewPager.isUserInputEnabled = false

            // Forbid nested scrolling.
            val recyclerView = viewPager.getChildAt(0) as RecyclerView
            recyclerView.isNestedScrollingEnabled = false
        }

        // Follow the current page of the view model.
        lifecycleScope.launch {
            // Page values are mapped to positions through adapter.pages, so their order decides
            // the index. A page missing from that list gives -1. Passing false jumps straight to
            // the page without a scroll animation.
            viewModel.currentPage.collect { page ->
                binding.viewPager.setCurrentItem(adapter.pages.indexOf(page), false)
            }
        }
    }

}
