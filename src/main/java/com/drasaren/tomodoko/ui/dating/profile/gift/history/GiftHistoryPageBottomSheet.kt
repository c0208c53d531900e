/*
 * Builds a bottom sheet with two tabs for received and sent gift histories in a ViewPager2, plus
 * an info button and a coin counter. onCreateView inflates the layout, stores it in mBinding, and
 * then wires the pager and the buttons. The binding getter casts mBinding, so it only works after
 * that assignment. For the coin counter, bindState first starts collecting the view model's coin
 * flow into the button text and then asks the view model to refresh the amount.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetGiftHistoryPageBinding
import com.drasaren.tomodoko.databinding.TabLayoutBigTextViewBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class GiftHistoryPageBottomSheet : BaseBottomSheetDialog() {
    /**
     * The view model is scoped to this fragment and built by AndroidViewModelFactory because its
     * constructor takes an Application; the factory lambda runs on first access, and
     * requireActivity throws if the fragment is not attached then.
     */
    val viewModel by viewModels<GiftHistoryPageViewModel> {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }

    /**
     * Throws a NullPointerException whenever mBinding is null, for example before onCreateView
     * assigns it.
     */
    private val binding: BottomSheetGiftHistoryPageBinding
        get() = mBinding!! as BottomSheetGiftHistoryPageBinding

    companion object {
        private const val TAG = "GiftHistoryPageBottomSheet"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The also block runs before mBinding is assigned, so the helpers receive the local
        // binding; the getter would throw at this point.
        mBinding =
            BottomSheetGiftHistoryPageBinding.inflate(inflater, container, false).also { binding ->
                setTopPadding(binding.topPanel)
                bindPager(binding)
                bindState(binding)
            }
        return binding.root
    }

    private fun bindPager(binding: BottomSheetGiftHistoryPageBinding) {
        // The adapter and the tab mediator both index this one list by position, so its order sets
        // both the tab order and which page sits at each tab.
        val pages = listOf(GiftHistoryType.RECEIVED, GiftHistoryType.SEND)
        val collectionAdapter =
            GiftHistoryPageCollectionAdapter(childFragmentManager, lifecycle, pages)
        binding.viewPager.apply {
            adapter = collectionAdapter
            // With swiping off, pages change only through the tabs.
            isUserInputEnabled = false
        }

        // The mediator calls this lambda once per position to give each tab its custom text view;
        // nothing is linked until attach() runs.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            when (pages[position]) {
                GiftHistoryType.RECEIVED -> {
                    // Inflated without attaching, so the root only supplies layout parameters; the
                    // tab owns the view.
                    val tabLayoutBinding =
                        TabLayoutBigTextViewBinding.inflate(
                            layoutInflater,
                            binding.root,
                            false
                        )

                    tabLayoutBinding.tabLayoutTextView.text =
                        getString(R.string.tab_layout_receive)

                    tab.customView = tabLayoutBinding.root
                }

                GiftHistoryType.SEND -> {
                    val tabLayoutBinding =
                        TabLayoutBigTextViewBinding.inflate(
                            layoutInflater,
                            binding.root,
                            false
                        )

                    tabLayoutBinding.tabLayoutTextView.text =
                        getString(R.string.tab_layout_send)

                    tab.customView = tabLayoutBinding.root
                }

                else -> {}
            }
        }.attach()

        (binding.viewPager.getChildAt(0) as RecyclerView).isNestedScrollingEnabled = false

    }

    private fun bindState(
        binding: BottomSheetGiftHistoryPageBinding
    ) {
        // Info opens the dating FAQ at the gift entry.
        binding.btnInfo.setOnSingleClickListener(ShowPopupAction(0, this))
        // The coin count opens the coin purchase sheet.
        binding.btnCoin.setOnSingleClickListener(ShowPopupAction(1, this))

        // Each emitted amount replaces the coin button's text.
        lifecycleScope.launch {
            viewModel.bffCoinsAmount.collect { amount ->
                binding.btnCoin.text = amount.toString()
            }
        }

        // The refreshed amount reaches the button only through the collector above, not as a
        // return value.
        viewModel.getCoinsAmount()
    }
}
