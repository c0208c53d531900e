/*
 * Shows a non-collapsible bottom sheet where the user can watch a rewarded video to block
 * interstitial ads for a configured time, with a live countdown until the current block ends.
 * onCreateView fills the subtitle and starts the countdown. It also subscribes the claim button to
 * the view model's reward flag. A finished video reports the reward duration to
 * AdBlockerViewModel, then hides loading and rebuilds the countdown from the stored block-until
 * time. The single countdownTimer field is cancelled before each rebuild and when the view is
 * destroyed.
 */
package com.drasaren.tomodoko.ui.adblocker

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.databinding.BottomSheetAdBlockerBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AdBlockerBottomSheet : BaseNoncollapsibleBottomSheet() {
    internal val viewModel: AdBlockerViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }
    private lateinit var adViewModel: AdViewModel
    private var countdownTimer: CountDownTimer? = null
    private val binding: BottomSheetAdBlockerBinding
        get() = mBinding as BottomSheetAdBlockerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the activity, so the same AdViewModel instance is shared with the host
        // activity; it must be set before any claim click can reach showRewardedVideo.
        adViewModel = ViewModelProvider(requireActivity())[AdViewModel::class.java]
        // The bind helpers take the fresh binding as a parameter because the binding property
        // casts mBinding, which is only assigned a few lines below.
        BottomSheetAdBlockerBinding.inflate(inflater, container, false).also { binding ->
            bindRewardedDuration(binding)
            bindCountdownTask(binding)
            bindRewardedVideo(binding)
            mBinding = binding
            return binding.root
        }
    }

    private fun bindRewardedDuration(binding: BottomSheetAdBlockerBinding) {
        val adBlockerDuration =
            AppStartResultAndConfigs.getAdBlockerDuration(binding.root.context)
        val viewedMuch = getString(R.string.ad_blocker_viewed_much)
        // Whole days are shown in days, anything else in hours
        val adBlocker = if (adBlockerDuration % 86400000L == 0L) {
            getString(
                R.string.ad_blocker_ready_day,
                (adBlockerDuration / 86400000L).toInt().toString()
            )
        } else {
            getString(
                R.string.ad_blocker_ready_hour,
                (adBlockerDuration / 3600000L).toInt().toString()
            )
        }
        val text = "$viewedMuch $adBlocker"
        // The colour span covers only the duration phrase, starting at its first occurrence in the
        // combined text.
        val spanStart = text.indexOf(adBlocker)
        val spanEnd = spanStart + adBlocker.length
        val spannable = SpannableString(text)
        val color = binding.root.context.getColorFromTheme(2130968779)
        spannable.setSpan(
            ForegroundColorSpan(color),
            spanStart,
            spanEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.subTitleTextView.text = spannable
    }

    @SuppressLint("SetTextI18n")
    internal fun bindCountdownTask(binding: BottomSheetAdBlockerBinding) {
        // Cancelling first keeps a rebuild after a reward from leaving two timers writing to the
        // same text view.
        countdownTimer?.cancel()
        // Clamped at zero so an expired or unset block-until time falls through to the static
        // "00:00:00" branch.
        val timeRemained = maxOf(
            CachedData.getBlockInterstitialUntil(binding.root.context) - System.currentTimeMillis(),
            0L
        )
        if (timeRemained > 0) {
            countdownTimer = object : CountDownTimer(timeRemained, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Example: 3725000 ms gives 1 h, 2 min, 5 s, shown as "01:02:05". Hours are
                    // not wrapped at 24, so two days remaining shows "48".
                    val hours = millisUntilFinished / 3600000L
                    val minutes = (millisUntilFinished % 3600000L) / 60000L
                    val seconds = (millisUntilFinished % 60000L) / 1000
                    binding.timeRemainedTextView.text =
                        String.format("%02d:%02d:%02d", hours, minutes, seconds)
                }

                @SuppressLint("SetTextI18n")
                override fun onFinish() {
                    binding.timeRemainedTextView.text = "00:00:00"
                }
            }.start()
        } else {
            binding.timeRemainedTextView.text = "00:00:00"
        }
    }

    private fun bindRewardedVideo(binding: BottomSheetAdBlockerBinding) {
        lifecycleScope.launch {
            // The flow starts false, so the button first offers the video. Once the flag becomes
            // true, the button only dismisses the sheet and its play icon is removed.
            viewModel.isRewardCollected.collectLatest { isCollected ->
                if (isCollected) {
                    binding.btnClaim.setOnSingleClickListener {
                        dismiss()
                    }
                    binding.buttonTextView.text =
                        binding.root.context.getString(R.string.ad_blocker_collected)
                    binding.buttonTextView.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                } else {
                    binding.btnClaim.setOnSingleClickListener {
                        showRewardedVideo(binding)
                    }
                    binding.buttonTextView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            binding.buttonTextView.context,
                            R.drawable.vector_stroke_circle_play
                        ),
                        null,
                        null,
                        null
                    )
                }
            }
        }
    }

    internal fun showRewardedVideo(binding: BottomSheetAdBlockerBinding) {
        // When no ad is ready, only a dialog is shown; no loading state is entered.
        if (!adViewModel.isAdBlockRewardedVideoReady()) {
            DialogUtils.showDialog(requireContext(), getString(R.string.watching_ad_not_ready))
            return
        }

        showLoading(true)
        // The callback runs when the reward is granted and passes the configured duration to the
        // view model.
        adViewModel.showAdBlockerRewardedVideo {
            viewModel.onRewardCollected(
                AppStartResultAndConfigs.getAdBlockerDuration(
                    binding.root.context
                )
            )
            // UI work is posted to the main dispatcher, whatever thread invokes the ad callback;
            // bindCountdownTask then re-reads the stored block-until time.
            lifecycleScope.launch(Dispatchers.Main) {
                showLoading(false)
                bindCountdownTask(binding)
            }
        }
    }

    override fun onDestroyView() {
        // Stops the timer so it no longer writes into the destroyed view's binding.
        countdownTimer?.cancel()
        super.onDestroyView()
    }
}
