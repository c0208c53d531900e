/*
 * Shows the timeline report flow as a bottom sheet: a pager of report pages and a top panel whose
 * title and close button depend on the page. onCreateView inflates the binding, applies top
 * padding and starts the state observers and the pager. Only after that does it store the binding
 * in mBinding. The view model lives in the sheet's own ViewModelStore and is built by
 * ReportViewModelFactory. Observers run in lifecycleScope and are handed this sheet.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.databinding.BottomSheetTimelineReportBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class TimelineReportBottomSheet : BaseBottomSheetDialog() {

    override val canceledOnTouchOutside: Boolean = true
    override val gradientBackgroundEnabled: Boolean = true

    /**
     * Resolves to this sheet itself, so the view model store and creation extras come from the
     * sheet rather than its activity.
     */
    private val owner by lazy(LazyThreadSafetyMode.NONE) { this }

    val viewModel: TimelineReportViewModel by createViewModelLazy(
        TimelineReportViewModel::class,
        storeProducer = { owner.viewModelStore },
        extrasProducer = { owner.defaultViewModelCreationExtras },
        factoryProducer = ReportViewModelFactory(this)
    )

    private fun bindState() {
        // While loading, the sheet ignores back presses and outside touches; it becomes cancelable
        // again when loading ends.
        viewModel.isShowLoading.observe(viewLifecycleOwner) { isShowLoading ->
            isCancelable = !isShowLoading
        }
        // Finishing closes the sheet; a report result moves to the complete page or shows a toast.
        lifecycleScope.launch { FinishedObserver(this@TimelineReportBottomSheet).observe() }
        lifecycleScope.launch { viewModel.reportResult.collect(ReportResultObserver(this@TimelineReportBottomSheet)) }
    }

    private fun bindPager(binding: BottomSheetTimelineReportBinding) {
        val adapter = TimelineReportPageCollectionAdapter(childFragmentManager, lifecycle)
        binding.viewPager.adapter = adapter
        // Pages change only through viewModel.reportPages.
        binding.viewPager.isUserInputEnabled = false // Disable swipe
        // ViewPager2 keeps its pages in a RecyclerView as its first child; turning off nested
        // scrolling stops that list from passing scrolls to the enclosing sheet.
        val recyclerView = binding.viewPager.getChildAt(0) as RecyclerView
        recyclerView.isNestedScrollingEnabled = false

        // The pager follows the page stack and always shows its top page.
        lifecycleScope.launch { ReportPagesObserver(binding, adapter, this@TimelineReportBottomSheet).observe() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = BottomSheetTimelineReportBinding.inflate(inflater, container, false)
        setTopPadding(binding.topPanel)
        bindState()
        bindPager(binding)
        mBinding = binding
        return mBinding?.root
    }

    /**
     * The Root and Complete pages close the sheet from the close button. The Check page shows a
     * back icon with an empty title and hands clicks to ReportSheetAction with mode 1.
     */
    internal fun bindTopPanel(binding: BottomSheetTimelineReportBinding, pageIndex: TimelineReportPage) = with(binding) {
        when (pageIndex) {
            TimelineReportPage.ROOT -> {
                titleTextView.text = getString(R.string.text_title_report)
                btnClose.setImageResource(R.drawable.ic_cancel)
                btnClose.setOnSingleClickListener { dismiss() }
            }
            TimelineReportPage.CHECK -> {
                titleTextView.text = ""
                btnClose.setImageResource(R.drawable.ic_back)
                btnClose.setOnSingleClickListener(ReportSheetAction(this@TimelineReportBottomSheet, 1))
            }
            TimelineReportPage.COMPLETE -> {
                titleTextView.text = getString(R.string.title_completed)
                btnClose.setImageResource(R.drawable.ic_cancel)
                btnClose.setOnSingleClickListener { dismiss() }
            }
        }
    }
    /**
     * Read afresh from the "post" argument on each access; null when the sheet has no arguments or
     * no such entry.
     */
    internal val post: TimelinePost?
        get() { return arguments?.let { BundleCompat.getParcelable(it, "post", TimelinePost::class.java) } }

}
