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
     * The lambda runs only when viewModel is first used; requireActivity() throws before attach.
     */
    internal val viewModel by viewModels<ProfilePictureEditViewModel> { ViewModelFactoryProvider(this) }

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

        // A finished flow closes the editor.
        lifecycleScope.launch { ObserveFinished(this@ProfilePictureRootFragment) }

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

        // The pager follows the page stack and shows its top page.
        lifecycleScope.launch { CollectPagesCoroutine(this@ProfilePictureRootFragment, adapter, binding) }
    }

}
