/*
 * A fragment page listing sent gifts. onCreateView inflates the binding, then bindState shows a
 * default error dialog whenever the view model reports an error. bindList attaches an adapter that
 * opens a profile sheet for a tapped item, collects the view model's sent-history flow into that
 * adapter, and requests the history. The binding getter asserts mBinding is non-null, so it works
 * only after onCreateView stores the binding.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.FragmentSendGiftHistoryBinding
import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.ui.BasePageFragment
import com.drasaren.tomodoko.ui.dating.profile.DatingProfileBottomSheet
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SendGiftHistoryBottomSheet : BasePageFragment() {
    /**
     * The view model is created on first use inside bindState, where requireActivity needs the
     * fragment attached.
     */
    private val viewModel: GiftHistoryViewModel by viewModels {
        BaseViewModelFactory(GiftHistoryViewModel(requireActivity().application))
    }

    private val binding
        get() = mBinding!! as FragmentSendGiftHistoryBinding

    private fun bindList(viewBinding: FragmentSendGiftHistoryBinding) {
        val giftHistoryAdapter = GiftHistoryAdapter(::showProfile)
        viewBinding.giftHistoryRecyclerView.apply {
            itemAnimator = null
            adapter = giftHistoryAdapter
        }

        // Collection is scoped to the view lifecycle, and collectLatest drops unfinished handling
        // when a newer value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sendGiftHistoryResult.collectLatest {
                // A null or empty list is skipped, so the adapter keeps the list it showed before.
                it?.let { data ->
                    if (data.isEmpty()) return@collectLatest
                    giftHistoryAdapter.submitList(data)
                }
            }
        }
        viewModel.getSendGiftHistory()
    }

    private fun bindState() {
        viewModel.showErrorDialog.observe(viewLifecycleOwner) { show ->
            if (show) with(DialogUtils) { this@SendGiftHistoryBottomSheet.showDialog(getString(R.string.global_error_default)) }
        }
    }

    fun showProfile(shortProfile: ShortProfile) {
        DatingProfileBottomSheet().popup(
            parentFragmentManager,
            Bundle().apply {
                putParcelable("shortProfile", shortProfile)
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // bindState and bindList run before mBinding is set, so they must not read the binding
        // getter, which would throw.
        val binding = FragmentSendGiftHistoryBinding.inflate(inflater, container, false)
        bindState()
        bindList(binding)
        mBinding = binding
        return this.binding.root
    }
}
