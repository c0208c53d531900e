/*
 * Lets the user pick one friend from a list and confirm a referrer proposal through
 * PopsPromptViewModel. onCreateView inflates the binding, wires observers and the list, and
 * returns the root; onViewCreated then attaches a slide callback, so the binding already exists
 * when it runs. On a true result the sheet dismisses and shows a toast. While the sheet slides,
 * the confirm button's bottom margin is recomputed so it keeps a fixed gap above the visible
 * bottom edge.
 */
package com.drasaren.tomodoko.ui.pops.prompt

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetPopsPromptBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class PopsPromptBottomSheet : BaseBottomSheetDialog() {
    override val backgroundEnabled = true
    /**
     * Scoped to this fragment; the factory reads the activity's application, so requireActivity()
     * throws if the view model is first accessed while the fragment is detached.
     */
    val viewModel: PopsPromptViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }

    /**
     * Throws if read before onCreateView assigns mBinding; the cast fixes the base class's binding
     * field to this sheet's layout type.
     */
    private val binding get() = mBinding!! as BottomSheetPopsPromptBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the base dialog has no behavior, this is skipped and the confirm button keeps its
        // layout margin.
        behavior?.let { behavior -> binding.bindBottomSheetBehavior(behavior) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = BottomSheetPopsPromptBinding.inflate(inflater, container, false).apply {
            setTopPadding(topSpaceLayout)
            btnClose.setOnSingleClickListener { dismiss() }
        }

        // Runs inside onCreateView, so observers are attached before onViewCreated binds the sheet
        // behavior.
        binding.bindState()

        return binding.root
    }

    private fun BottomSheetPopsPromptBinding.bindBottomSheetBehavior(
        bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    ) {
        // Set up initial margin and bottom sheet callback
        val margin = root.context.convertDpToPx(40f)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // How far the sheet reaches below the visible area when collapsed; for example, a
                // 1000px sheet with a 600px peek hides 400px.
                val marginBottom = bottomSheet.height - bottomSheetBehavior.peekHeight
                // Negative offsets mean the sheet is moving toward hidden, and the margin stays at
                // its collapsed value.
                if (slideOffset <= 0) {
                    // Set initial margin when bottom sheet is hidden or at peek height
                    btnConfirm.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        this.bottomMargin = marginBottom + margin
                    }
                } else {
                    // The margin shrinks linearly. With 400px hidden and a 120px gap, offset 0
                    // gives 520, 0.5 gives 320 and 1 gives 120, so the button stays 120px above
                    // the visible edge.
                    val fractionMargin = (marginBottom * slideOffset).toInt()
                    // Update margin while bottom sheet is expanding
                    btnConfirm.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        this.bottomMargin =
                            marginBottom + margin - fractionMargin
                    }
                }
            }
        })

        // Apply the collapsed-state margin once the button has been laid out
        btnConfirm.post {
            // Posted so that root.height is measured first; before layout it is 0, and the formula
            // would give the gap minus peekHeight.
            btnConfirm.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.bottomMargin = root.height - bottomSheetBehavior.peekHeight + margin
            }
        }
    }

    private fun BottomSheetPopsPromptBinding.bindList() {
        // Item picks are passed to viewModel.select, which the adapter receives at construction.
        val friendsAdapter = ComebackInviteeSelectorAdapter(viewModel.select)

        recyclerView.apply {
            this.adapter = friendsAdapter
            // With no animator, adapter updates redraw rows without change animations.
            this.itemAnimator = null
        }

        // Observe friends list for updates
        lifecycleScope.launch {
            collectFriendList(friendsAdapter)
        }
    }

    private fun BottomSheetPopsPromptBinding.bindState() {
        // Setup info button to display tooltip
        btnInfo.apply {
            setOnSingleClickListener {
                PromptActionLambda2(this@PopsPromptBottomSheet, 0)()
            }
            // OR-ing the flag adds the underline and keeps the paint's existing flags.
            paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
        }

        // Observe selected friend state to update the button's enable state
        lifecycleScope.launch {
            // Confirm shows only while a friend is selected.
            observeSelectedFriend(this@bindState)
        }

        viewModel.proposePopsReferrerResult.observe(viewLifecycleOwner) { result ->
            if (result) {
                dismiss()
                // The name comes from the selection at the time the result arrives; if nothing is
                // selected, the string gets a null argument.
                Toast.makeText(
                    root.context,
                    getString(R.string.pops_prompt_dialog_toast_success, viewModel.selectedFriend.value?.name),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // The loading indicator is the host MainActivity's progress panel.
        viewModel.isShowLoading.observe(viewLifecycleOwner) { isShowLoading ->
            showLoading(isShowLoading)
        }

        // Bind the adapter for the recycler view
        bindList()
    }
}
