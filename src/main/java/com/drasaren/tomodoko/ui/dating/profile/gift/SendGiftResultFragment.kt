/*
 * Shows the result of a gift sent to a profile: the profile name, the gift image and an intimacy
 * value that starts at the total before this gift and rises to the new total. bindViews runs from
 * a runnable posted to the root view. It reads a GiftActionResult from the arguments and picks a
 * text layout from the line count that the value view reports. If the sheet is already expanded,
 * the final total is shown at once. Otherwise a one-shot onBottomSheetExpended action is armed and
 * the state callback runs it on STATE_EXPANDED, playing the point animation and then a 500 ms
 * count-up.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSendGiftResultBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.toDisplayingIntimacyValue
import kotlinx.coroutines.launch

/**
 * Uses mBinding, behavior and onStateChanged from BaseOverlayFragment; behavior is only read
 * through a null-safe call, so a null behavior counts as not expanded.
 */
class SendGiftResultFragment : BaseOverlayFragment() {

    /**
     * One-shot action for STATE_EXPANDED; every assignment in this class sets the field back to
     * null before playing the animation, so a later expansion does nothing unless it is armed
     * again. Arming it again replaces any action already stored.
     */
    var onBottomSheetExpended: (() -> Unit)? = null

    /**
     * Casts the base class's mBinding; the !! throws if this is read while mBinding is null, so it
     * is only usable after onCreateView has set it.
     */
    private val binding: FragmentSendGiftResultBinding
        get() = mBinding!! as FragmentSendGiftResultBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val inflatedBinding = FragmentSendGiftResultBinding.inflate(inflater, container, false)
        // Binding is deferred to a posted runnable so it runs after the view is attached and laid
        // out; the binding is passed in rather than read through the property.
        inflatedBinding.root.post {
            bindViews(inflatedBinding)
        }
        mBinding = inflatedBinding
        return binding.root
    }

    private fun bindViews(binding: FragmentSendGiftResultBinding) {
        setTopPadding(binding.root)
        binding.btnClose.setOnSingleClickListener { dismiss() }
        // With no arguments, or no parcelable under "keySendGift_result", only the close button is
        // bound and no state callback is set.
        arguments?.let {
            BundleCompat.getParcelable(
                it,
                "keySendGift_result",
                GiftActionResult::class.java
            )?.let { sendGiftResult ->
                val intimacyToAdd = sendGiftResult.gift.intimacyPoints
                // The value before this gift, shown first and used as the animation's start: a
                // result total of 52 with a gift worth 2 gives 50, which later counts up to 52.
                val totalIntimacyValue = sendGiftResult.totalIntimacyValue - intimacyToAdd
                binding.nameTextView.text =
                    getString(R.string.dating_gift_send_gift_result_name_text, sendGiftResult.profileName)
                val amharicView = binding.totalIntimacyValueTextView
                // The line-count callback is installed only when the sheet is not yet expanded;
                // when it is expanded, the text set below already shows the final total and
                // nothing is armed here.
                if (behavior?.state != BottomSheetBehavior.STATE_EXPANDED) {
                    // Re-layout the value text whenever the line count changes
                    var currentCount = 0
                    // currentCount starts at 0, so the first reported count always runs a branch
                    // and repeated reports of the same count are ignored; counts other than 1, 2
                    // or 3 are recorded but change nothing.
                    amharicView.onGetLineCount = { lineCount ->
                        if (currentCount != lineCount) {
                            currentCount = lineCount
                            // One line: the value stays on the label's line at 17 dip, and the
                            // animation is always deferred to the next STATE_EXPANDED report, even
                            // if the sheet is already expanded at this point.
                            when (lineCount) {
                                1 -> {
                                    amharicView.setVisibility(View.VISIBLE)
                                    amharicView.text = getIntimacyValueText(
                                        binding,
                                        false,
                                        sendGiftResult.profileName,
                                        totalIntimacyValue.toDisplayingIntimacyValue(false),
                                        17
                                    )
                                    // This callback clears itself when run, so only the first entry
                                    // into STATE_EXPANDED plays the animation.
                                    onBottomSheetExpended = {
                                        onBottomSheetExpended = null
                                        playIntimacyValueAnimation(
                                            binding,
                                            sendGiftResult,
                                            totalIntimacyValue,
                                            intimacyToAdd,
                                            true,
                                            false
                                        )
                                    }
                                }
                                // Two lines: the value goes on its own line, and the view is
                                // hidden until startIntimacyEvent's posted step makes it visible
                                // again; the count-up keeps the line break.
                                2 -> {
                                    amharicView.setVisibility(View.GONE)
                                    amharicView.text = getIntimacyValueText(
                                        binding,
                                        true,
                                        sendGiftResult.profileName,
                                        totalIntimacyValue.toDisplayingIntimacyValue(false)
                                    )
                                    startIntimacyEvent(
                                        binding,
                                        sendGiftResult,
                                        totalIntimacyValue,
                                        intimacyToAdd,
                                        true
                                    )
                                }
                                // Three lines: the line-broken text is set, but startIntimacyEvent
                                // gets newline false, so its plain text and the later count-up put
                                // the value on the label's line.
                                3 -> {
                                    amharicView.setVisibility(View.VISIBLE)
                                    amharicView.text = getIntimacyValueText(
                                        binding,
                                        true,
                                        sendGiftResult.profileName,
                                        totalIntimacyValue.toDisplayingIntimacyValue(false)
                                    )
                                    startIntimacyEvent(
                                        binding,
                                        sendGiftResult,
                                        totalIntimacyValue,
                                        intimacyToAdd,
                                        false
                                    )
                                }
                            }
                        }
                    }
                }
                // The initial text, set after the callback is installed: the new total formatted
                // with true when expanded, otherwise the pre-gift value formatted with false.
                // Neither form adds the "%" that getIntimacyValueText appends.
                amharicView.setText(
                    if (behavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                        // 展開或移動完成後直接顯示加總後的數值
                        amharicView.setVisibility(View.VISIBLE)
                        binding.root.context.getString(
                            R.string.dating_gift_send_gift_result_intimacy_point_text,
                            sendGiftResult.profileName
                        ) + sendGiftResult.totalIntimacyValue.toDisplayingIntimacyValue(true)
                    } else {
                        binding.root.context.getString(
                            R.string.dating_gift_send_gift_result_intimacy_point_text,
                            sendGiftResult.profileName
                        ) + totalIntimacyValue.toDisplayingIntimacyValue(false)
                    }
                )
                // A null image resource leaves the image view unchanged; the value is converted
                // with toInt before use as a resource id.
                sendGiftResult.gift.getImageResource()?.let {
                    binding.giftImageView.setImageResource(it.toInt())
                }
                // Only STATE_EXPANDED does any work; the other states are listed as explicit
                // no-ops.
                onStateChanged = { state ->
                    when (state) {
                        BottomSheetBehavior.STATE_SETTLING -> Unit
                        BottomSheetBehavior.STATE_EXPANDED -> onBottomSheetExpended?.invoke()
                        BottomSheetBehavior.STATE_COLLAPSED -> Unit
                        BottomSheetBehavior.STATE_DRAGGING -> Unit
                        BottomSheetBehavior.STATE_HALF_EXPANDED -> Unit
                        BottomSheetBehavior.STATE_HIDDEN -> Unit
                    }
                }
            }
        }
    }

    // Appends the value (and a percent sign) to the label, sized by numberSize
    fun getIntimacyValueText(binding: FragmentSendGiftResultBinding, newline: Boolean, friendName: String, totalIntimacyValue: String, numberSize: Int = 14): SpannableStringBuilder {
        // Builds label + optional newline + value + "%" and resizes only the appended part.
        // Example: a 10-character label and "12.5" with newline give "\n12.5%" of length 6,
        // spanned over 10..16.
        val finalTotalIntimacyValue = (if (newline) "\n" else "") + totalIntimacyValue + "%"
        binding.root.context.getString(
            R.string.dating_gift_send_gift_result_intimacy_point_text,
            friendName
        ).let {
            return SpannableStringBuilder(it).apply {
                insert(it.length, finalTotalIntimacyValue)
                // dip = true makes numberSize a density-independent size; the span also covers the
                // leading newline.
                setSpan(AbsoluteSizeSpan(numberSize, true), it.length, it.length + finalTotalIntimacyValue.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Posts to the value view, writes plain unspanned text without "%" and shows the view. It then
     * plays the animation now if the sheet is expanded, or arms onBottomSheetExpended otherwise;
     * newline is passed on so the count-up text keeps this layout.
     */
    fun startIntimacyEvent(binding: FragmentSendGiftResultBinding, sendGiftResult: GiftActionResult, totalIntimacyValue: Float, intimacyToAdd: Float, newline: Boolean) {
        binding.totalIntimacyValueTextView.post {
            binding.totalIntimacyValueTextView.text =
                binding.root.context.getString(R.string.dating_gift_send_gift_result_intimacy_point_text, sendGiftResult.profileName) +
                        (if (newline) "\n" else "") + totalIntimacyValue.toDisplayingIntimacyValue(false)
            binding.totalIntimacyValueTextView.setVisibility(View.VISIBLE)
            if(behavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                playIntimacyValueAnimation(
                    binding,
                    sendGiftResult,
                    totalIntimacyValue,
                    intimacyToAdd,
                    true,
                    newline
                )
            } else {
                onBottomSheetExpended = {
                    onBottomSheetExpended = null
                    playIntimacyValueAnimation(
                        binding,
                        sendGiftResult,
                        totalIntimacyValue,
                        intimacyToAdd,
                        true,
                        newline
                    )
                }
            }
        }
    }

    /**
     * Posted to the gift image so its on-screen bounds are measured; those bounds become the
     * source rectangle for the sender view's animation, together with the gift's points. The
     * count-up starts from the trailing lambda only when shouldRunNumberAnimation is true.
     */
    fun playIntimacyValueAnimation(
        binding: FragmentSendGiftResultBinding,
        sendGiftResult: GiftActionResult,
        totalIntimacyValue: Float,
        intimacyToAdd: Float,
        shouldRunNumberAnimation: Boolean,
        newline: Boolean
    ) {
        binding.giftImageView.post {
            val rect = Rect()
            // Fills rect with the image's visible part in global (root view) coordinates; the
            // Boolean result telling whether any part is visible is ignored.
            binding.giftImageView.getGlobalVisibleRect(rect)
            val sourceRect = RectF(rect)

            binding.giftPointAnimationSenderView.showSendResultAnimation(
                sourceRect,
                sendGiftResult.gift.intimacyPoints
            ) {
                if (shouldRunNumberAnimation) {
                    playNumberIncreasingAnimation(
                        binding,
                        sendGiftResult.profileName,
                        totalIntimacyValue,
                        intimacyToAdd,
                        newline
                    )
                }
            }
        }
    }

    fun playNumberIncreasingAnimation(
        binding: FragmentSendGiftResultBinding,
        friendName: String,
        from: Float,
        toAdd: Float,
        newline: Boolean
    ) {
        // Launched on the main dispatcher of the fragment's lifecycleScope; the block returns
        // right after start(), and from then on the animator runs on its own.
        lifecycleScope.launch {
            // Called from this class, target equals the result's total: 50 + 2 = 52.
            val target = from + toAdd
            // 用來數字的動畫
            ValueAnimator.ofFloat(from, target).apply {
                // 500 ms in total; every frame rebuilds the spanned text at the default 14 dip,
                // with the value formatted with true.
                duration = 100 * 5L
                // On cancel or end the exact target is written, so the text settles on it rather
                // than on the last frame's value; ValueAnimator also calls end listeners after a
                // cancel, so a cancel writes it twice.
                doOnCancel {
                    binding.totalIntimacyValueTextView.text =
                        getIntimacyValueText(binding, newline, friendName, target.toDisplayingIntimacyValue(true))
                }
                doOnEnd {
                    binding.totalIntimacyValueTextView.text =
                        getIntimacyValueText(binding, newline, friendName, target.toDisplayingIntimacyValue(true))
                }
                // animatedValue is a Float because the animator was created with ofFloat, so the
                // cast holds for every frame.
                addUpdateListener {
                    val value = it.animatedValue as Float
                    binding.totalIntimacyValueTextView.text = getIntimacyValueText(binding, newline, friendName, value.toDisplayingIntimacyValue(true))
                }
                start()
            }
        }
    }
}
