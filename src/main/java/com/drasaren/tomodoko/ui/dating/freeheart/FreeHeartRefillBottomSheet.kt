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

/**
 * Bottom sheet that shows the free heart count, the refill step and a countdown to the next
 * refill, and offers a reward ad for a refill.
 */
class FreeHeartRefillBottomSheet : BaseNoncollapsibleBottomSheet() {

    val viewModel: FreeHeartRefillViewModel by viewModels { FreeHeartViewModelFactory(this) }
    lateinit var adViewModel: AdViewModel

    var countDownTimer: CountDownTimer? = null

    /**
     * Throws unless mBinding has been set in onCreateView.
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
        // bind free heart count change event
        lifecycleScope.launch {
            FreeHeartEvent.freeHeartCountChanged.collect {
                // Every change event triggers fullRefillFreeHeart.
                viewModel.fullRefillFreeHeart() // full refill free heart
            }
        }
        // bind the next refill countdown
        viewModel.nextRefillTimestamp
            .observe(viewLifecycleOwner) {
                val currentMillis = System.currentTimeMillis()
                // Zero or negative once the timestamp has passed; CountDownTimer then calls
                // onFinish immediately on start.
                val millisInFuture = it - currentMillis

                // Cancel the old timer so only one timer writes the countdown text when the
                // timestamp changes.
                countDownTimer?.cancel()
                countDownTimer = RefillCountDownTimer(millisInFuture, binding).start()
            }
        // bind refill button click event
        binding.btnRefill.setOnSingleClickListener {
            // Set before showReward so the callback is in place when the reward completes.
            // dismiss() needs the sheet to still be attached.
            adViewModel.callback = {
                (activity?.window?.decorView as? ViewGroup)?.let {
                    // Uses the activity's decor view so the snackbar outlives this sheet.
                    Snackbar.make(it, R.string.free_heart_refill_successfully, Snackbar.LENGTH_SHORT)
                        .show()
                }
                if (isAdded) {
                    dismiss()
                }
            }
            // Set on every click because adViewModel is activity-scoped and shared.
            adViewModel.rewardAdId =
                R.string.ad_reward_id_refill_free_heart
            adViewModel.showReward(requireActivity())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        adViewModel = ViewModelProvider(requireActivity())[AdViewModel::class.java]
        val binding = BottomSheetFreeHeartRefillBinding.inflate(inflater, container, false)
        binding.infoTextView.apply {
            paint.apply {
                // This assignment replaces all existing paint flags with only the underline flag.
                flags = Paint.UNDERLINE_TEXT_FLAG
            }
            setOnSingleClickListener {
                // The listener must use the same key, the enum's toString; the bundle is empty.
                setFragmentResult(FreeHeartRequest.freeHeartRefill.toString(), bundleOf())
                dismiss()
            }
        }
        // Must come before bindState, which reads mBinding through the binding getter.
        mBinding = binding
        bindState(this.binding)
        return this.binding.root
    }

    override fun onDestroyView() {
        // Stop ticks from writing into a destroyed view.
        countDownTimer?.cancel()
        super.onDestroyView()
    }

}
