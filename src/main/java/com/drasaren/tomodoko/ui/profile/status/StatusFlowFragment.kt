/*
 * Hosts a multi-page status editing flow in a ViewPager that the user cannot swipe, and moves
 * between its pages in response to fragment results posted by the child pages. Children send a
 * StatusPageEnum ordinal under KEY_SELECTED_PAGE, or KEY_DISMISS to close the overlay, and the
 * listener maps each ordinal to a page index. The page list starts as new status, custom status,
 * duration and special landmark. The custom status page is removed or re-inserted at index 1
 * depending on the route taken, and hasCustomStatusPage tracks which state the list is in. The
 * view model is scoped to this fragment, and the landmark page retrieves it through its parent.
 */
package com.drasaren.tomodoko.ui.profile.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.databinding.FragmentStatusFlowBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.ui.BaseViewPagerAdapter
import com.drasaren.tomodoko.ui.profile.status.data.StatusPageEnum

const val REQUEST_KEY_STATUS_FLOW = "requestKeyStatusFlow"
const val KEY_SELECTED_PAGE = "keySelectedPage"
const val KEY_DISMISS = "keyDismiss"

class StatusFlowFragment : BaseOverlayFragment() {
    private lateinit var viewModel: StatusDurationViewModel
    private lateinit var baseViewPagerAdapter: BaseViewPagerAdapter
    private lateinit var fragmentList: ArrayList<BaseFragment>
    /**
     * True while the custom status page sits at index 1; it stops STATUS_DURATION from removing
     * that page twice and CUSTOM_STATUS from adding it twice.
     */
    private var hasCustomStatusPage = true

    private val binding get() = mBinding!! as FragmentStatusFlowBinding

    private fun initViewPager() {
        baseViewPagerAdapter = BaseViewPagerAdapter(childFragmentManager, lifecycle)
        binding.flowViewPager.apply {
            this.adapter = baseViewPagerAdapter
            // Pages change only through the result listener, never by swiping.
            this.isUserInputEnabled = false
        }
        fragmentList.add(NewStatusFragment())
        fragmentList.add(CustomPersonalStatusFragment())
        fragmentList.add(StatusDurationFragment())
        fragmentList.add(StatusIconSpecialLandmarkFragment())
        baseViewPagerAdapter.setAdapter(fragmentList)
    }

    private fun setSelectPageEvent() {
        // Listen to results from the child pages
        // Use page enum to decide which page to jump
        childFragmentManager.setFragmentResultListener(
            REQUEST_KEY_STATUS_FLOW, viewLifecycleOwner
        ) { _, bundle ->
            if (bundle.containsKey(KEY_SELECTED_PAGE)) {
                when (val selectedPage = bundle.getInt(KEY_SELECTED_PAGE)) {
                    StatusPageEnum.CUSTOM_STATUS_DURATION.ordinal -> {
                        // Index 2 is the duration page only while the custom status page is
                        // present; once that page has been removed, index 2 is the landmark page.
                        binding.flowViewPager.currentItem = 2
                    }

                    StatusPageEnum.SET_SPECIAL_LANDMARK.ordinal -> {
                        binding.apply {
                            // Advances one page from the current one, for example from the
                            // duration page to the landmark page.
                            flowViewPager.currentItem = flowViewPager.currentItem + 1
                        }
                    }

                    StatusPageEnum.ON_BACK.ordinal -> {
                        // Sent by the custom status page's back action; from index 1 this returns
                        // to the first page.
                        binding.flowViewPager.currentItem = binding.flowViewPager.currentItem - 1
                    }

                    StatusPageEnum.STATUS_DURATION.ordinal -> {
                        if (hasCustomStatusPage) {
                            // Removing index 1 shifts the duration page down to index 1, so the
                            // flow goes straight from the first page to the duration page.
                            fragmentList.removeAt(1)
                            baseViewPagerAdapter.setAdapter(fragmentList)
                            hasCustomStatusPage = false
                        }
                        binding.flowViewPager.currentItem = 1
                    }

                    StatusPageEnum.CUSTOM_STATUS.ordinal -> {
                        if (!hasCustomStatusPage) {
                            // A fresh custom status page is inserted at index 1, which pushes the
                            // duration page back to index 2.
                            fragmentList.add(1, CustomPersonalStatusFragment())
                            baseViewPagerAdapter.setAdapter(fragmentList)
                            hasCustomStatusPage = true
                        }
                        val targetPosition = 1
                        binding.flowViewPager.currentItem = targetPosition
                    }

                    else -> {
                        // Any other ordinal returns to the first page.
                        binding.flowViewPager.currentItem = 0
                    }
                }
            } else if (bundle.containsKey(KEY_DISMISS)) {
                // A bundle carrying both keys is handled as navigation only, and a bundle with
                // neither key is ignored.
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentStatusFlowBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(
            this,
            BaseViewModelFactory(StatusDurationViewModel(requireActivity().application))
        )[StatusDurationViewModel::class.java]
        // The list and the flag are reset on every view creation, so a recreated view starts again
        // with all four pages.
        fragmentList = ArrayList()
        hasCustomStatusPage = true
        setTopPadding(binding.root)
        initViewPager()
        setSelectPageEvent()
        return binding.root
    }
}
