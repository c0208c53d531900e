package com.drasaren.tomodoko.ui.setting.specialplace.edit

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditPageCollectionBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.setting.specialplace.NavigationType
import com.drasaren.tomodoko.utility.DialogUtils

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Full-screen host for the special-place edit pages. The pages are switched only by the view
 * model, never by swiping.
 */
class SpecialPlaceEditPageCollectionFragment : BaseOverlayFragment() {
    companion object {
        private const val TAG = "SetSpecialPlaceFragment"
    }

    internal val viewModel: SpecialPlaceEditViewModel by viewModels { ViewModelFactoryProvider(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentSpecialPlaceEditPageCollectionBinding.inflate(inflater, container, false).apply {
            setTopPadding(viewPager)
            bindPager()
            bindState()
        }

        return mBinding?.root
    }

    private fun bindState() {
        viewModel.isShowLoading.observe(viewLifecycleOwner) { isShowLoading ->
            DialogUtils.onLoadingChanged(isShowLoading, requireContext())
        }
        // This collector is tied to lifecycleScope rather than the view lifecycle. Idle is skipped
        // so that reset() returning the state to Idle does not open another dialog.
        lifecycleScope.launch {
            viewModel.sendStateFlow.collectLatest { uiState ->
                if (uiState != SendState.Idle) DialogUtils.onSendChanged(uiState, this@SpecialPlaceEditPageCollectionFragment) {
                    viewModel.reset()
                }
            }
        }
    }

    private fun FragmentSpecialPlaceEditPageCollectionBinding.bindPager() {
        val specialPlaceEditPageCollectionAdapter = SpecialPlaceEditPageCollectionAdapter(
            childFragmentManager,
            lifecycle
        )
        viewPager.adapter = specialPlaceEditPageCollectionAdapter
        // Page changes come only from currentPageStateFlow, so the pager and the view model's page
        // index stay in step.
        viewPager.isUserInputEnabled = false
        (viewPager.getChildAt(0) as RecyclerView).isNestedScrollingEnabled = false

        lifecycleScope.launch {
            // Collects only while STARTED. collectLatest drops a pending page update when a newer
            // index arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.currentPageStateFlow.collectLatest { state ->
                    viewPager.setCurrentItem(state, false)
                    specialPlaceEditPageCollectionAdapter.updateTitleVisibility(state)
                    // Only the first page, index 0, should request focus for the name field.
                    viewModel.shouldNameFocus.value = state == 0
                }
            }
        }

        // When the interceptor returns true it has handled back itself. Otherwise the whole
        // overlay is popped.
        setOnBackPressed {
            val result = viewModel.onBackPressedInterceptor(
                viewPager.currentItem,
                specialPlaceEditPageCollectionAdapter.getEditPage(viewPager.currentItem),
                specialPlaceEditPageCollectionAdapter.getNamePage()
            )
            if (!result) {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * The finish event fires on every dismiss, including a plain cancel. The "isFromFriendMarker"
     * key is added only for that navigation type; in every other case the bundle is empty.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val bundle = Bundle()
        if (viewModel.defaultArgs?.navigationType == NavigationType.FROM_FRIEND_MARKER)
            bundle.putBoolean("isFromFriendMarker", true)
        getSpecialPlaceEditedManager().onSetPlaceFinished(bundle)
    }

    private fun getSpecialPlaceEditedManager(): SpecialPlaceEditedManager =
        SpecialPlaceEditedManager.getInstance()

    internal fun getSpecialPlaceEditArgs(): SpecialPlaceEditArgs? =
        arguments?.let {
            BundleCompat.getParcelable(it, "specialPlaceEditArgs", SpecialPlaceEditArgs::class.java)
        }

    /**
     * This is false when there are no arguments or no parsed args.
     */
    internal val shouldFollowInstruction: Boolean
        get() = getSpecialPlaceEditArgs()?.isOnBoarding ?: false

    internal fun showAboutMember() {
        DialogUtils.showAboutMemberDialog(
            this,
            getString(R.string.tomo_member_exclusive_feature),
            getString(R.string.details_coming_soon),
            {},
            ::goToPayWall
        )
    }
}
