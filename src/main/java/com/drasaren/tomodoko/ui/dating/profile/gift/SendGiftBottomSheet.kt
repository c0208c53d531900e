/*
 * Shows a bottom sheet where the user picks a gift for one dating profile and sends it, with the
 * coin balance, intimacy value and a free-heart slot that has a refill countdown. onCreateView
 * inflates the binding, then shows either a first-time description page or the gift page, and then
 * restores the intimacy value. The gift page starts several flow collectors on the view lifecycle
 * scope, and each one feeds one part of the view. LiveData results go through GiftSendCallback.
 * onViewCreated attaches a slide callback that keeps the bottom panel's padding matched to the
 * sheet position. The only mutable state shared across rebinds is the countdown timer, which is
 * cancelled before each heart rebind and in onDestroy.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.data.repo.ActionLambda
import com.drasaren.tomodoko.databinding.SendGiftBottomSheetBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class SendGiftBottomSheet: BaseBottomSheetDialog() {

    /**
     * Taken from the activity-scoped ViewModelProvider in onCreateView, so it is shared with the
     * activity. Reading it before that point throws UninitializedPropertyAccessException.
     */
    private lateinit var adViewModel: AdViewModel

    val viewModel: SendGiftViewModel by viewModels(factoryProducer = SendGiftViewModelFactoryProvider(this))

    /**
     * Throws until mBinding is assigned near the end of onCreateView, which is why the bind
     * methods called during inflation take the binding as a parameter.
     */
    private val binding get() = mBinding!! as SendGiftBottomSheetBinding

    val profileName: String get() = arguments?.getString(KEY_DATING_PROFILE_NAME) ?: ""

    /**
     * Falls back to -1 only when there are no arguments; Bundle.getInt returns 0 when arguments
     * exist but lack the key.
     */
    val profileId: Int get() = arguments?.getInt(KEY_DATING_PROFILE_ID) ?: -1

    /**
     * As with profileId, a missing key inside existing arguments yields Bundle.getFloat's 0f.
     */
    private val defaultIntimacyValue: Float
        get() = arguments?.getFloat(KEY_INTIMACY_VALUE) ?: 0f

    /**
     * Holds at most one live timer, because bindGiftHeat cancels the previous one before it
     * creates a new one.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Each call launches a fresh set of collectors, so it should run once per view: from bindPage,
     * or after the start button on the first-time page.
     */
    fun bindSendGiftPage(binding: SendGiftBottomSheetBinding) {
        bindState(binding)
        bindList(binding)
    }

    /**
     * Runs from onCreateView after bindPage. A value saved by onSaveInstanceState wins over the
     * argument; for example, 3.5 saved before a rotation is restored even if the argument still
     * says 1.0.
     */
    private fun bindState(savedInstanceState: Bundle?) {
        viewModel.getCoinsAmount()
        val intimacyValue = if (savedInstanceState != null && savedInstanceState.containsKey(INTIMACY_VALUE_STATE)) {
            savedInstanceState.getFloat(INTIMACY_VALUE_STATE)
        } else {
            defaultIntimacyValue
        }
        viewModel.initIntimacyValue(intimacyValue)

        // A refused free heart shows the gift mailbox error.
        viewModel.sendHeartError.observe(viewLifecycleOwner, Observer { GiftSendCallback(this, 1)(it) })
    }

    /**
     * Every coroutine here is tied to viewLifecycleOwner, so each collector stops when the view is
     * destroyed and is not duplicated by a later view.
     */
    private fun bindState(binding: SendGiftBottomSheetBinding) {
        binding.btnCoin.setOnSingleClickListener(CoinPurchaseAction(this, 0))
        viewLifecycleOwner.lifecycleScope.launch { BffCoinsCollector(binding, this@SendGiftBottomSheet).collect() }
        viewLifecycleOwner.lifecycleScope.launch { IntimacyFlowCollector(binding, this@SendGiftBottomSheet).collect() }
        viewLifecycleOwner.lifecycleScope.launch { MainButtonFlowCollector(binding, this@SendGiftBottomSheet).collect() }
        viewLifecycleOwner.lifecycleScope.launch { RefillStepCollector(binding, this@SendGiftBottomSheet).collect() }
        // A sent gift opens its result; a null result shows the error dialog.
        viewModel.giftActionResult.observe(viewLifecycleOwner, Observer { GiftSendCallback(this, 2)(it) })
        viewModel.isShowLoading.observe(viewLifecycleOwner, Observer { GiftSendCallback(this, 3)(it) })
    }

    private fun bindList(binding: SendGiftBottomSheetBinding) {
        val adapter = GeneralGiftAdapter(GiftSendCallback(this, 0))
        binding.giftRecyclerView.apply {
            // Disabling the item animator means item changes redraw in place without change
            // animations.
            itemAnimator = null
            this.adapter = adapter
        }
        // The heart slot and the gift list are collected separately; only the list collector is
        // given the adapter.
        viewLifecycleOwner.lifecycleScope.launch { GiftHeartCollector(binding, this@SendGiftBottomSheet).collect() }
        viewLifecycleOwner.lifecycleScope.launch { GiftListCollector(this@SendGiftBottomSheet, adapter).collect() }
    }

    /**
     * The main button sends the selected gift to the profile of the arguments.
     */
    fun viewModelDoAction(gift: Gift) = viewModel.sendGift(profileId, profileName, gift)

    fun requestPurchaseCoin() = CoinPurchaseAction(this, 1)()

    @SuppressLint("SetTextI18n")
    fun bindGiftHeat(binding: SendGiftBottomSheetBinding, state: SendGiftUiModel.Heart) {
        val currentCount = state.giftDetail.quantity
        val maxFreeHeartAmount = state.maxFreeHeartAmount
        binding.giftHeartLayout.run {
            countTextView.text = "$currentCount/$maxFreeHeartAmount"

            reachedLimitTextView.isVisible = currentCount == maxFreeHeartAmount
            rewardedLayout.isVisible = currentCount < maxFreeHeartAmount
            btnBoosterFreeHeartExtension.isVisible = maxFreeHeartAmount <= 10
            // Any max other than 10 or 20 uses the five-heart image.
            giftImageView.setImageResource(
                when (maxFreeHeartAmount) {
                    10 -> R.drawable.gift_boom10
                    20 -> 2131231773
                    else -> R.drawable.gift_boom5
                }
            )
            // 計算並設定 CountDownTimer
            cancelTimer() // 確保先停止之前的計時器
            // A refill time that is now or in the past skips the timer and shows the placeholder
            // at once.
            val millisInFuture = (state.nextRefillTimestamp - System.currentTimeMillis())
            if (millisInFuture > 0) {
                // 初始化 CountDownTimer 實例
                countDownTimer = object : CountDownTimer(millisInFuture, 1000L) { // 每秒更新一次
                    override fun onTick(millisUntilFinished: Long) {
                        // 將毫秒轉換為 分:秒 格式 (例如 05:30)
                        val minutes = millisUntilFinished % (60 * 60 * 1000) / (1000 * 60)
                        val seconds = millisUntilFinished % (60 * 1000) / 1000
                        // 使用 String.format 確保兩位數顯示
                        countDownTimerTextView.text = String.format("%02d:%02d", minutes, seconds)
                    }

                    override fun onFinish() {
                        // 計時結束時的處理
                        countDownTimerTextView.text = "-:-"
                    }
                }.start() // 啟動計時器
            } else {
                countDownTimerTextView.text = "-:-"
            }

            // INVISIBLE rather than GONE keeps the frame's space, so selecting the heart does not
            // shift the layout.
            selectedFrame.visibility = if (state.giftDetail.isSelected) View.VISIBLE else View.INVISIBLE

            contentLayout.apply {
                if (state.giftDetail.isSelected) {
                    background = null
                } else {
                    setBackgroundResource(R.drawable.rectangle_corner_12dp)
                    backgroundTintList = ColorStateList.valueOf(getColorFromTheme(R.attr.colorSurface))
                }
                // The listener is recreated on every bind so that it captures the current count
                // and state instead of stale ones.
                setOnSingleClickListener(SendGiftHeartSelectAction(currentCount, this@SendGiftBottomSheet, state))
            }
            btnRewardedVideo.setOnSingleClickListener(RewardVideoClickAction(this@SendGiftBottomSheet))
            btnBoosterFreeHeartExtension.setOnSingleClickListener(HeartBoosterPurchaseAction(this@SendGiftBottomSheet))
        }
    }

    /**
     * When an ad is ready, refillFreeHeart is handed to showGeneralRewardedVideo as its callback.
     * Otherwise only a dialog is shown and nothing is refilled.
     */
    fun onRewardVideoClick() {
        if (adViewModel.isGeneralRewardedVideoReady()) {
            adViewModel.showGeneralRewardedVideo {
                viewModel.refillFreeHeart()
            }
        } else {
            // Rewarded video is not ready yet
            with(DialogUtils) { showDialog(getString(2132018648)) }
        }
    }

    /**
     * Clearing the reference makes repeated calls harmless no-ops.
     */
    private fun cancelTimer() {
        countDownTimer?.cancel() // 停止計時器
        countDownTimer = null   // 釋放參考
    }

    /**
     * Order matters. bindPage runs on the local binding before mBinding is set, adViewModel is
     * assigned before any user click can reach onRewardVideoClick, and the saved intimacy value is
     * applied last.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        SendGiftBottomSheetBinding.inflate(inflater, container, false).apply {
            setTopPadding(sendGiftLayout)

            bindPage(this)

            btnInfo.setOnSingleClickListener(CoinPurchaseAction(this@SendGiftBottomSheet, 2))

            mBinding = this
        }

        adViewModel = ViewModelProvider(requireActivity())[AdViewModel::class.java]

        // Stays null when the hosting activity is not MainActivity.
        bottomSheetTask = (requireActivity() as? MainActivity)?.stackableBottomSheetTask

        bindState(savedInstanceState)

        return binding.root
    }

    private fun bindPage(binding: SendGiftBottomSheetBinding) {
        // While the flag is set, the description page is visible and the gift page is neither
        // shown nor bound until the start button is pressed.
        binding.firstTimeLayout.root.isVisible = SharedPrefUtils.getShouldShowSendGiftDescriptionPage()
        binding.sendGiftLayout.isVisible = !SharedPrefUtils.getShouldShowSendGiftDescriptionPage()

        if (SharedPrefUtils.getShouldShowSendGiftDescriptionPage()) {
            binding.firstTimeLayout.btnStart.setOnSingleClickListener {
                // The action (gift page bound, flag cleared, tips swapped for it) runs before the behavior
                // is bound, so the callback registered here pads only the main panel.
                ActionLambda(15, this, binding)()
                bindBottomSheetBehavior(binding, behavior)
            }
        } else {
            bindSendGiftPage(binding)
        }
    }

    private fun bindBottomSheetBehavior(binding: SendGiftBottomSheetBinding, bottomSheetBehavior: BottomSheetBehavior<FrameLayout>?) {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {}
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Example: with a sheet height of 1200 and a peek of 500 the target is 700. An
                    // offset of 0.5 gives 350, an offset of 1 gives 0, and any offset at or below
                    // 0 keeps 700.
                    val paddingBottomTarget = bottomSheet.height - bottomSheetBehavior.peekHeight
                    // Shrink the bottom padding as the sheet expands
                    val paddingBottom = if (slideOffset <= 0f) {
                        paddingBottomTarget
                    } else {
                        paddingBottomTarget - (paddingBottomTarget * slideOffset).toInt()
                    }

                    binding.bottomPanel.apply {
                        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                    }

                    // The flag is read on every slide, so once it is cleared the first-time panel
                    // stops being adjusted.
                    if (SharedPrefUtils.getShouldShowSendGiftDescriptionPage()) {
                        binding.firstTimeLayout.bottomPanel.apply {
                            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                        }
                    }
                }
            })
            binding.bottomPanel.apply {
                // Posted so that the root height is read after layout; before the first layout
                // pass it would still be 0.
                post {
                    setPadding(paddingLeft, paddingTop, paddingRight, binding.root.height - bottomSheetBehavior.peekHeight)
                }
            }

            if (SharedPrefUtils.getShouldShowSendGiftDescriptionPage()) {
                binding.firstTimeLayout.bottomPanel.apply {
                    post {
                        setPadding(paddingLeft, paddingTop, paddingRight, binding.root.height - bottomSheetBehavior.peekHeight)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the behavior from the base dialog; when it is null no callback or padding is
        // applied.
        bindBottomSheetBehavior(binding, this.behavior)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written under the private key that bindState(Bundle) checks for when the view is
        // recreated.
        outState.putFloat(INTIMACY_VALUE_STATE, viewModel.intimacyValue.value)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running countdown so that it no longer writes into the destroyed view's text.
        cancelTimer()
    }

    /**
     * The profile and intimacy keys are the argument names read by the getters above.
     * INTIMACY_VALUE_STATE is used only for the save and restore pair.
     */
    companion object {
        private const val INTIMACY_VALUE_STATE = "intimacyValueState"
        const val KEY_SEND_GIFT_RESULT = "keySendGiftResult"
        const val KEY_GIFT_ACTION_RESULT = "keySendGift_result"
        const val KEY_DATING_PROFILE_ID = "keyDatingProfileId"
        const val KEY_DATING_PROFILE_NAME = "keyProfileName"
        const val KEY_INTIMACY_VALUE = "keyIntimacyValue"
    }
}
