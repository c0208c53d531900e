/*
 * Shows a list of profile viewers in an overlay, in one of two modes read from the arguments.
 * onCreateView inflates the layout, opens the paywall at once, stores the binding and calls
 * bindState. bindState wires the list adapter, buttons and unlock options, and starts several
 * observer coroutines before asking the view model to load the history. onViewCreated then
 * rewrites the title whenever the total view count changes. The screen closes through the close
 * button or when a child fragment posts a keyDismiss result under REQUEST_KEY_VIEW_HISTORY.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.databinding.FragmentViewHistoryBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.profile.viewhistory.sfx.ViewHistoryAnimationManager
import com.drasaren.tomodoko.utility.presentPaywall
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class ViewHistoryFragment : BaseOverlayFragment() {
    /**
     * The factory is built from this fragment, so the view model belongs to the fragment and not
     * to the activity.
     */
    val viewModel: ViewHistoryViewModel by viewModels(factoryProducer = ViewHistoryViewModelFactoryProvider(this))
    /**
     * Assigned in onCreateView from the activity's ViewModelProvider, so every fragment of that
     * activity asking for it gets the same instance.
     */
    lateinit var adViewModel: AdViewModel
    var animationManager: ViewHistoryAnimationManager? = null

    /**
     * Throws if mBinding is null, so read it only after onCreateView has stored the binding.
     */
    val binding: FragmentViewHistoryBinding get() = mBinding!! as FragmentViewHistoryBinding

    private fun bindList(binding: FragmentViewHistoryBinding) {
        // A locked row's detail button leads to the paywall; an open row shows the viewer.
        val adapter = HistoryViewerAdapter(FragmentCallback(0, this)) {
            this@ViewHistoryFragment.presentPaywall(
                if (!isDatingMode()) "bff_viewhistory_friends" else "bff_viewhistory_nearby"
            )
        }
        binding.recyclerView.apply {
            this.adapter = adapter
            // With item animations off, list updates redraw the rows without animating.
            itemAnimator = null
        }

        lifecycleScope.launch { ViewerListObserver(this@ViewHistoryFragment, adapter).observe() }
    }

    private fun bindButtons(binding: FragmentViewHistoryBinding) {
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.btnOptIn.apply {
            setOnSingleClickListener(FragmentAction(0, this@ViewHistoryFragment))
            visibility = if (isDatingMode()) View.GONE else View.VISIBLE
        }
    }

    private fun bindState(binding: FragmentViewHistoryBinding) {
        bindList(binding)
        bindButtons(binding)
        bindUnlockOption(binding)
        // These coroutines run in the fragment's lifecycleScope, not the view's, so they last
        // until the fragment itself is destroyed.
        lifecycleScope.launch { ViewerCountObserver(this@ViewHistoryFragment).observe() }

        // 開始獲取流水帳清單
        viewModel.getViewHistory()
    }

    private fun bindUnlockOption(binding: FragmentViewHistoryBinding) {
        lifecycleScope.launch { UnlockOptionObserver(binding, this@ViewHistoryFragment).observe() }
        lifecycleScope.launch { UnlockOptionsVisibilityObserver(binding, this@ViewHistoryFragment).observe() }
        lifecycleScope.launch { RewardedVideoOptionObserver(binding, this@ViewHistoryFragment).observe() }
    }

    fun isDatingMode(): Boolean {
        // Falls back to false when there are no arguments or the key is absent.
        return arguments?.getBoolean(KEY_IS_DATING_MODE, false) ?: false
    }

    private fun setFragmentResultListener() {
        childFragmentManager.setFragmentResultListener(
            REQUEST_KEY_VIEW_HISTORY,
            viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.containsKey("keyDismiss")) {
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        adViewModel = ViewModelProvider(requireActivity())[AdViewModel::class.java]
        val binding = FragmentViewHistoryBinding.inflate(inflater, container, false)
        binding.apply {

            val topPanel = binding.topPanel
            setTopPadding(topPanel)

            this@ViewHistoryFragment.presentPaywall(
                if (!isDatingMode()) "bff_viewhistory_friends" else "bff_viewhistory_nearby"
            )

            titleTextView.text = if (isDatingMode()) {
                getString(R.string.nearby_views)
            } else {
                getString(R.string.friends_views)
            }
            viewCountUnit.text = getString(R.string.views_count, "")
        }
        mBinding = binding

        setFragmentResultListener()

        bindState(binding)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after the view is torn down so that no animation keeps running against the
        // discarded views.
        animationManager?.cancelAnimations()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.totalViewCount.observe(viewLifecycleOwner) {
            binding.titleTextView.text = if (isDatingMode()) {
                // The string resource carries a || placeholder that is replaced with the count.
                // Until the first value arrives, the title set in onCreateView still shows the raw
                // placeholder.
                getString(R.string.nearby_views).replace("||", it.toString())
            } else {
                getString(R.string.friends_views).replace("||", it.toString())
            }
        }
    }

    companion object {
        private const val TAG = "ViewHistoryFragment"
    }
}
