/*
 * Shows the user's free heart count, the refill step and a live countdown to the next refill, with
 * click actions on the refill button and the underlined info text. onCreateView inflates the
 * layout, stores it in mBinding and then calls bindState, which ties the views to the view model.
 * Flows are collected in coroutines, and each change of the refill timestamp LiveData restarts the
 * countdown timer. The timer is kept in countDownTimer so that a new timestamp or onDestroyView
 * can cancel it.
 */
package com.drasaren.tomodoko.ui.dating.freeheart

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.databinding.BottomSheetFreeHeartRefillBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FreeHeartRefillBottomSheet : BaseNoncollapsibleBottomSheet() {

    /**
     * Scoped to this sheet, so its state is dropped when the sheet is removed.
     */
    val viewModel: FreeHeartRefillViewModel by viewModels(factoryProducer = FreeHeartViewModelFactoryLambda(this))
    lateinit var adViewModel: AdViewModel

    var countDownTimer: CountDownTimer? = null

    /**
     * Throws if read while mBinding is null, so it is only used after onCreateView has assigned
     * mBinding.
     */
    private val binding: BottomSheetFreeHeartRefillBinding
        get() = mBinding!! as BottomSheetFreeHeartRefillBinding

    @SuppressLint("SetTextI18n")
    private fun bindState(binding: BottomSheetFreeHeartRefillBinding) {
        // bind free heart count
        lifecycleScope.launch {
            viewModel.freeHeartCount.collectLatest { currentFreeHeartAmount ->
                binding.currentFreeHeartAmountTextView.text = "${getString(R.string.current_free_heart_amount)}${currentFreeHeartAmount}"
            }
        }
        // bind the refill step
        lifecycleScope.launch {
            viewModel.refillStep.collectLatest { step ->
                binding.refillCountdownMessage.text =
                    getString(R.string.you_get_the_following_amount_of_free_heart_every_30_minutes)
                        .replace("1", step.toString())
            }
        }
        // bind the title to the maximum free heart count
        lifecycleScope.launch { observeFreeHeartCount(binding) }
        // bind the next refill countdown
        viewModel.nextRefillTimestamp
            .observe(viewLifecycleOwner) {
                // The countdown length is the gap between the refill timestamp and now, for
                // example a timestamp 1,800,000 ms ahead gives a 30-minute countdown.
                val currentMillis = System.currentTimeMillis()
                val millisInFuture = it - currentMillis

                // Cancelling the old timer first leaves only one timer writing to the views when
                // the timestamp changes again.
                countDownTimer?.cancel()
                countDownTimer = RefillCountDownTimer(millisInFuture, binding).start()
            }
        // A rewarded video refills the hearts and closes the sheet.
        binding.btnRefill.setOnSingleClickListener(FreeHeartActionLambda(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Uses the activity as owner, so this sheet shares the same AdViewModel instance with the
        // activity and its other fragments.
        adViewModel = ViewModelProvider(requireActivity())[AdViewModel::class.java]
        val binding = BottomSheetFreeHeartRefillBinding.inflate(inflater, container, false)
        binding.infoTextView.apply {
            paint.apply {
                // Adds the underline flag and keeps the existing paint flags.
                flags = flags or Paint.UNDERLINE_TEXT_FLAG
            }
            // Opens the FAQ at the free heart entry.
            setOnSingleClickListener(FreeHeartActionLambda(this@FreeHeartRefillBottomSheet, 2))
        }
        // mBinding must be set before bindState runs, because the binding property reads it.
        mBinding = binding
        bindState(this.binding)
        return this.binding.root
    }

    override fun onDestroyView() {
        // Stops the timer so it does not keep ticking after the views are gone.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

}
