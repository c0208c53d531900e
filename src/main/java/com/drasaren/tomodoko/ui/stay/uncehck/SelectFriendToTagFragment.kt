/*
 * Shows an overlay in which the user picks friends to tag for a stay. onCreateView inflates the
 * binding into mBinding, then bindState wires everything to it. bindState starts observing
 * selected friends, attaches the search view callbacks and builds the friend list. The list's
 * adapter is fed by a coroutine in lifecycleScope. Every binding access depends on mBinding having
 * been set first.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.databinding.FragmentSelectFriendToTagBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.chat.DispatchRunnable
import com.drasaren.tomodoko.ui.profile.scanning.ScanActionLambda2
import com.drasaren.tomodoko.ui.stay.uncehck.adapter.SelectFriendToTagAdapter
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import kotlinx.coroutines.launch

class SelectFriendToTagFragment : BaseOverlayFragment() {

    /**
     * The view model is created lazily on first access through viewModels, using a factory built
     * from this fragment.
     */
    val viewModel: TagFriendViewModel by viewModels(factoryProducer = TagFriendViewModelFactoryLambda(this))

    /**
     * Force-unwraps and casts the base class's mBinding, so reading this before onCreateView
     * assigns it throws.
     */
    private val binding: FragmentSelectFriendToTagBinding
        get() = mBinding!! as FragmentSelectFriendToTagBinding

    // Read from the arguments on every access
    val landmark: UserStaysResult?
        get() = arguments?.let {
            // BundleCompat gives the typed lookup across API levels and yields null when the key
            // is absent.
            BundleCompat.getParcelable(it, "keyUserStaysResult", UserStaysResult::class.java)
        }

    private fun bindList(binding: FragmentSelectFriendToTagBinding) {
        val adapter = SelectFriendToTagAdapter(SelectFriendLambda(this))

        binding.friendRecyclerview.apply {
            this.adapter = adapter
            // Clearing the item animator makes list updates swap rows without change animations.
            itemAnimator = null
        }

        // The launched collector runs in the fragment's lifecycleScope, so it is cancelled when
        // the fragment is destroyed.
        lifecycleScope.launch { ObserveFriendsToBeTagLambda(this@SelectFriendToTagFragment, adapter).run() }
    }

    private fun bindSearch(binding: FragmentSelectFriendToTagBinding) {
        binding.tagSearchView.apply {
            onQueryTextChange = SearchFriendLambda(this@SelectFriendToTagFragment)
            onClose = { ScanActionLambda2(13, this@SelectFriendToTagFragment, binding).invoke() }
        }
    }

    private fun bindState(binding: FragmentSelectFriendToTagBinding) {
        // Selected-friend observation is launched before the search callbacks and the list are
        // wired.
        lifecycleScope.launch { ObserveSelectedFriendsLambda(this@SelectFriendToTagFragment, binding).run() }
        bindSearch(binding)
        bindList(binding)
    }

    fun hideKeyboardAndDismiss(binding: FragmentSelectFriendToTagBinding) {
        // Posting to the root view defers hiding and dismissal until the view's message queue runs
        // the posted runnable.
        binding.root.post(DispatchRunnable(18, binding.root, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This assignment must come before bindState, because the binding getter unwraps mBinding.
        mBinding = FragmentSelectFriendToTagBinding.inflate(inflater, container, false)
        bindState(binding)
        return binding.root
    }

    companion object {
        private const val TAG = "SelectFriendFragment"

        // Posted from hideKeyboardAndDismiss once the root view is ready
        fun hideSoftKeyboardAndDismiss(
            layout: ConstraintLayout,
            fragment: SelectFriendToTagFragment,
        ) {
            // The keyboard is hidden before dismissal, while the layout is still attached.
            layout.hideSoftKeyboard()
            fragment.dismiss()
        }
    }
}
