/*
 * Shows a bottom sheet for reporting a message, with separate REASONS, BLOCK and COMPLETE screens,
 * filling its titles from the "messageFrom" argument. Its ViewModel drives the screen: the
 * fragment observes the current phase, a loading flag and a one-shot block result, and hands the
 * fragment and its binding to the helper objects behind those observers and the next button. Views
 * are bound in onCreateView and behavior hooks in onViewCreated, so the posted margin runnable
 * runs after the sheet has been laid out. The two block checkboxes uncheck each other, and the
 * next button's bottom margin follows the sheet's slide.
 */
package com.drasaren.tomodoko.ui.chat.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetReportMessageBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class ReportMessageBottomSheet : BaseBottomSheetDialog() {
    override val backgroundEnabled: Boolean
        get() = true

    /**
     * Valid only after onCreateView assigns mBinding; a null mBinding throws here.
     */
    val binding: BottomSheetReportMessageBinding
        get() = mBinding!! as BottomSheetReportMessageBinding
    /**
     * Scoped to this fragment; the application factory matches the ViewModel's single Application
     * constructor.
     */
    val viewModel: ReportMessageViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the binding with the provided layout inflater, container, and attachToParent flag.
        mBinding = BottomSheetReportMessageBinding.inflate(inflater, container, false)
        // A missing arguments bundle or key falls back to the default, so the format calls still
        // run.
        bindArgs(binding, arguments?.getString("messageFrom", "") ?: "")
        bindState(binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Behavior hooks are added here rather than in onCreateView, once the view hierarchy
        // exists.
        bindBottomSheetBehavior(binding, behavior)
    }

    private fun bindArgs(
        binding: BottomSheetReportMessageBinding,
        messageFrom: String,
    ) {
        binding.titleTextView.text =
            getString(R.string.report_message_bottom_sheet_title).format(messageFrom)
        binding.completeReportTitleTextView.text =
            getString(R.string.report_complete_dialog_title).format(messageFrom)
        binding.blockTitleTextView.text =
            getString(R.string.report_message_bottom_sheet_block_title).format(messageFrom)
        binding.blockOptionTextView.text =
            getString(R.string.report_message_bottom_sheet_block_option).format(messageFrom)
        binding.notBlockOptionTextView.text =
            getString(R.string.report_message_bottom_sheet_not_block_option).format(messageFrom)
    }

    private fun bindState(binding: BottomSheetReportMessageBinding) {
        binding.btnNext.setOnSingleClickListener(BlockUserClickAction(this, binding))
        binding.btnReturnChatroom.setOnSingleClickListener {
            dismiss()
        }
        // Checking one option unchecks the other, which fires the other listener with false and
        // stops there, so there is no loop; unchecking never changes the partner, so both can end
        // up unchecked.
        binding.checkboxBlock.setOnCheckedChangeListener { buttonView, isChecked -> onBlockCheckedChanged(binding, buttonView, isChecked) }
        binding.checkboxNotBlock.setOnCheckedChangeListener { buttonView, isChecked -> onNotBlockCheckedChanged(binding, buttonView, isChecked) }
        viewModel.isShowLoading.observe(viewLifecycleOwner) { isShowLoading ->
            showLoading(isShowLoading)
        }
        // Each emission of the phase is passed to PhaseVisibilityUpdater together with the
        // binding.
        viewModel.reportPhase.observe(viewLifecycleOwner, PhaseVisibilityUpdater(binding))
        viewModel.blockResultEvent.observe(viewLifecycleOwner, BlockResultObserver(this))
    }

    private fun bindBottomSheetBehavior(
        binding: BottomSheetReportMessageBinding,
        bottomSheetBehavior: BottomSheetBehavior<FrameLayout>?,
    ) {
        // With no behavior, neither the slide callback nor the initial margin is applied.
        if (bottomSheetBehavior == null) return
        bottomSheetBehavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int,
                ) {
                }

                // Keeps the next button above the collapsed area while the sheet slides.
                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float,
                ) {
                    // Example: a sheet 800px tall with a 500px peek gives 300; at slideOffset 0.5
                    // the dynamic part is 150, so the margin is 300 + 36dp - 150, and at 1.0 only
                    // the 36dp remains.
                    val minMarginBottom = (bottomSheet.height - bottomSheetBehavior.peekHeight)
                    val dynamicMarginBottom = (minMarginBottom * slideOffset).toInt()
                    val btnNextLayoutParams =
                        (binding.btnNext.layoutParams as ConstraintLayout.LayoutParams).apply {
                            bottomMargin =
                                if (slideOffset <= 0) {
                                    minMarginBottom + binding.root.context.convertDpToPx(36f)
                                } else {
                                    minMarginBottom +
                                        binding.root.context.convertDpToPx(36f) -
                                        dynamicMarginBottom
                                }
                        }
                    // Reassigning layoutParams requests a new layout so the margin takes effect.
                    binding.btnNext.layoutParams = btnNextLayoutParams
                }
            },
        )
        // Posting defers the initial margin until after layout, when the root height is measured;
        // it equals the collapsed-state margin from onSlide.
        binding.btnNext.post(applyButtonBottomMargin(binding.btnNext, this, bottomSheetBehavior))
    }

    fun onBlockCheckedChanged(
        binding: BottomSheetReportMessageBinding,
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        if (isChecked) {
            binding.checkboxNotBlock.isChecked = false
        }
    }

    fun onNotBlockCheckedChanged(
        binding: BottomSheetReportMessageBinding,
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        if (isChecked) {
            binding.checkboxBlock.isChecked = false
        }
    }

    companion object {
        /**
         * Returns a Runnable rather than applying the margin at once, so callers can post it.
         */
        fun applyButtonBottomMargin(
            view: View,
            dialog: ReportMessageBottomSheet,
            bottomSheetBehavior: BottomSheetBehavior<*>,
        ) = Runnable {
            val lp = view.layoutParams as ConstraintLayout.LayoutParams
            // Uses the root view height instead of the sheet view that onSlide receives.
            lp.bottomMargin =
                (dialog.binding.root.height - bottomSheetBehavior.peekHeight) +
                view.context.convertDpToPx(36f)
            view.layoutParams = lp
        }
    }
}
