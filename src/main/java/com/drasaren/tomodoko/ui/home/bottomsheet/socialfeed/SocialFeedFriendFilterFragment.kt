/*
 * Shows a friend filter overlay for the social feed: it inflates the view binding, wires the close
 * button, search field and confirm button, and attaches a friend list adapter. Two coroutines in
 * `lifecycleScope` collect the friend filter into the adapter and the selected uid into the
 * binding. The `binding` getter works only after `onCreateView` has stored `mBinding`.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSocialFeedFriendFilterBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

const val REQUEST_KEY_REFRESH_SOCIAL_FEED = "refreshSocialFeed"

class SocialFeedFriendFilterFragment : BaseOverlayFragment() {

    companion object {
        private const val TAG = "SocialFeedFriendFilterFragment"
    }

    /**
     * Force-unwraps `mBinding`, so reading this before `onCreateView` assigns it, or after it is
     * cleared, throws a NullPointerException.
     */
    private val binding get() = mBinding!! as FragmentSocialFeedFriendFilterBinding

    internal val viewModel: SocialFeedFriendFilterViewModel by viewModels(
        factoryProducer = FriendFilterViewModelFactory(this)::invoke
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Setup uses this local binding because the `binding` property would throw until
        // `mBinding` is assigned below.
        val binding = FragmentSocialFeedFriendFilterBinding.inflate(inflater, container, false)
        setTopPadding(binding.topPanel)
        bindState(binding)
        bindList(binding)
        mBinding = binding
        return this.binding.root
    }

    private fun bindList(binding: FragmentSocialFeedFriendFilterBinding) {
        val adapter = FriendFilterAdapter(
            FriendSelectionHandler(this)
        )
        binding.recyclerView.adapter = adapter
        // With no item animator, list updates are shown without RecyclerView's change animations.
        binding.recyclerView.itemAnimator = null
        // The collector runs in the fragment's `lifecycleScope`, so it is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch { collectFriendFilter(this@SocialFeedFriendFilterFragment, adapter) }
    }

    private fun bindState(binding: FragmentSocialFeedFriendFilterBinding) {
        binding.btnClose.setOnSingleClickListener(DismissOrPaywallLambda(this, 0)::invoke)

        binding.searchView.onQueryTextChange = SearchQueryLambda(this)::invoke

        binding.btnConfirm.setOnSingleClickListener(
            FriendFilterCallback(1, this, binding)
        )
        lifecycleScope.launch { collectSelectedUid(this@SocialFeedFriendFilterFragment, binding) }
    }

    // region Helper Functions

    internal fun hideKeyboardAndDismiss(binding: FragmentSocialFeedFriendFilterBinding) {
        // Hide the keyboard once the search view has been laid out, then close the overlay
        binding.searchView.apply {
            // `post` defers the work until the search view has processed its pending messages, and
            // the keyboard is hidden before the overlay is dismissed.
            post {
                hideSoftKeyboard()
                dismiss()
            }
        }
    }

    internal fun showLimitReachedDialog() {
        // Returns silently when the fragment is detached, because `requireContext()` would throw
        // in that state.
        if (!isAdded || context == null || activity == null) return
        DialogUtils.showImageWithBottomCloseDialog(
            requireContext(),
            R.drawable.mainpage_crown,
            getString(R.string.social_feed_friend_filter_limit_title),
            getString(R.string.social_feed_friend_filter_limit_des),
            DismissOrPaywallLambda(this, 1)::invoke
        )
    }

    // endregion

}
