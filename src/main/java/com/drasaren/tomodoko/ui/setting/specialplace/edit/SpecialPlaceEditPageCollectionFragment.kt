/*
 * Hosts the special-place edit flow as an overlay whose pages sit in a pager that only the view
 * model moves. View creation inflates the binding, pads the pager, attaches the adapter, and
 * starts collecting pages, loading state and the finished signal. Back either pops a page in the
 * view model or dismisses the overlay. On dismissal, completion is reported through the shared
 * SpecialPlaceEditedManager. The launch arguments arrive as a parcelable SpecialPlaceEditArgs,
 * which also decides whether onboarding instructions apply.
 */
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

class SpecialPlaceEditPageCollectionFragment : BaseOverlayFragment() {
    companion object {
        private const val TAG = "SetSpecialPlaceFragment"
    }

    /**
     * Scoped to this fragment, so the view model lives as long as the overlay; internal visibility
     * lets other classes in the module reach it.
     */
    internal val viewModel: SpecialPlaceEditViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The apply block runs before mBinding is assigned, so the binders must work on the
        // receiver rather than read mBinding.
        mBinding = FragmentSpecialPlaceEditPageCollectionBinding.inflate(inflater, container, false).apply {
            setTopPadding(viewPager)
            bindPager()
            bindState()
        }

        return mBinding?.root
    }

    private fun bindState() {
        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.isShowLoading.observe(viewLifecycleOwner) { isShowLoading ->
            showLoading(isShowLoading)
        }
        // This collector is tied to lifecycleScope rather than the view lifecycle; the sheet closes
        // once the edit is finished.
        lifecycleScope.launch {
            collectFinished(this@SpecialPlaceEditPageCollectionFragment)
        }
    }

    private fun FragmentSpecialPlaceEditPageCollectionBinding.bindPager() {
        // Built on childFragmentManager and this fragment's lifecycle, so page fragments are
        // children of this fragment.
        val specialPlaceEditPageCollectionAdapter = SpecialPlaceEditPageCollectionAdapter(
            childFragmentManager,
            lifecycle
        )
        viewPager.adapter = specialPlaceEditPageCollectionAdapter
        viewPager.isUserInputEnabled = false
        (viewPager.getChildAt(0) as RecyclerView).isNestedScrollingEnabled = false

        lifecycleScope.launch {
            // Collects only while STARTED. collectLatest drops a pending page update when a newer
            // page list arrives.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectPages(this@bindPager, specialPlaceEditPageCollectionAdapter)
            }
        }

        // Back pops the top page while more than one is stacked. Otherwise the whole overlay is
        // dismissed.
        onBackPressed = {
            if (viewModel.isBack.value) {
                viewModel.popPage()
            } else {
                dismiss()
            }
        }
    }

    /**
     * Runs for every dismissal, whether from back or from the view model. The bundle is empty
     * unless the flow was opened from a friend marker; for example, FROM_FRIEND_MARKER yields
     * isFromFriendMarker=true, while null defaultArgs yields an empty bundle.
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

    /**
     * Null when there are no arguments or the key holds no SpecialPlaceEditArgs.
     */
    internal fun getSpecialPlaceEditArgs(): SpecialPlaceEditArgs? =
        arguments?.let {
            BundleCompat.getParcelable(it, "specialPlaceEditArgs", SpecialPlaceEditArgs::class.java)
        }

    /**
     * Re-reads the arguments on each access; false when they are absent.
     */
    internal val shouldFollowInstruction: Boolean
        get() = getSpecialPlaceEditArgs()?.isOnBoarding ?: false

    /**
     * Both dialog actions use the same lambda type, differing only in the boolean flag.
     */
    internal fun showAboutMember() {
        with(DialogUtils) {
            showAboutMemberDialog(
                getString(R.string.tomo_member_exclusive_feature),
                getString(R.string.details_coming_soon),
                PaywallOrFinishLambda(this@SpecialPlaceEditPageCollectionFragment, false),
                PaywallOrFinishLambda(this@SpecialPlaceEditPageCollectionFragment, true)
            )
        }
    }
}
