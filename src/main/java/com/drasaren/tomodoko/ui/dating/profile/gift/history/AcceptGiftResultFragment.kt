/*
 * Shows the result of accepting a gift in an overlay: a message with the sender's name and gift,
 * the intimacy percentage, the gift image, and a popularity count that animates from the pre-gift
 * total up to the new total. Setup runs in handleCreateViewBinding once the root view's posted
 * action runs. When the sheet is not yet expanded, the line-count callback calls
 * startPopularityEvent, which either plays the animation at once or stores it in
 * onBottomSheetExpended until onStateChanged reports STATE_EXPANDED. playPopularityAnimation runs
 * the gift-image animation first, and its completion callback starts playNumberPopularity, whose
 * end and cancel listeners write the final value.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentAcceptGiftResultBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.dating.profile.gift.GiftActionResult
import com.drasaren.tomodoko.ui.dating.profile.gift.SendGiftBottomSheet
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.toDisplayingIntimacyValue
import kotlinx.coroutines.launch

class AcceptGiftResultFragment : BaseOverlayFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding = FragmentAcceptGiftResultBinding.inflate(inflater, container, false)
        // Deferred with post, so setup runs on a later UI-thread pass, after mBinding is assigned
        // below and onCreateView has returned the view.
        binding.root.post {
            binding.handleCreateViewBinding()
        }
        mBinding = binding

        return this.binding.root
    }

    //    Members
    var onBottomSheetExpended: (() -> Unit)? = null
    /**
     * Casts the base class's mBinding and throws a NullPointerException while it is null, for
     * example before onCreateView assigns it.
     */
    private val binding: FragmentAcceptGiftResultBinding
        get() = mBinding!! as FragmentAcceptGiftResultBinding

    private fun FragmentAcceptGiftResultBinding.handleCreateViewBinding() {
        setTopPadding(root)

        btnClose.setOnSingleClickListener {
            dismiss()
        }

        // Without arguments, or without a GiftActionResult under keySendGift_result, nothing below
        // is set up: the texts, image, button and state callback all stay unset.
        arguments?.let { bundle ->
            BundleCompat.getParcelable(
                bundle,
                "keySendGift_result",
                GiftActionResult::class.java
            )?.let { giftActionResult ->
                val basePopularityPoints =
                    giftActionResult.totalPopularityPoints - giftActionResult.gift.popularityPoints
                val popularityPointsToAdd = giftActionResult.gift.popularityPoints

                nameTextView.text = String.format(
                    getString(R.string.accept_gift_result_message),
                    giftActionResult.profileName,
                    giftActionResult.gift.getDescription(
                        requireContext()
                    )
                )
                totalIntimacyValueTextView.text =
                    root.context.getString(
                        R.string.accept_gift_intimacy_text_message,
                        giftActionResult.profileName
                    ) + "${giftActionResult.totalIntimacyValue.toDisplayingIntimacyValue()}%"

                popularityPointsTextView.apply {
                    // Only a sheet that is not yet expanded takes the animated path; an expanded
                    // one shows the final total straight away below.
                    if (behavior?.state != STATE_EXPANDED) {
                        // Last handled line layout, so the animation restarts only when it changes
                        var numberOfLineText = 0
                        onGetLineCount = {
                            val lines = if (lineCount == 1) {
                                2
                            } else {
                                1
                            }
                            if (lines != numberOfLineText) {
                                numberOfLineText = lines
                                startPopularityEvent(
                                    this@handleCreateViewBinding,
                                    giftActionResult,
                                    basePopularityPoints,
                                    popularityPointsToAdd,
                                    lines == 1
                                )
                            }
                        }
                    }
                    // In the expanded case the view is also made visible here; otherwise
                    // startPopularityEvent makes it visible when it runs.
                    text = if (behavior?.state == STATE_EXPANDED) {
                        visibility = View.VISIBLE
                        root.context.getString(R.string.gift_popularity_point_text) + giftActionResult.totalPopularityPoints
                    } else {
                        root.context.getString(R.string.gift_popularity_point_text) + basePopularityPoints
                    }
                }

                // The image view is left unchanged when the gift has no image resource.
                giftActionResult.gift.getImageResource()?.let { imageResource ->
                    giftImageView.setImageResource(imageResource)
                }

                btnSendGift.setOnSingleClickListener {
                    showSendGiftBottomSheet(
                        giftActionResult.profileId,
                        giftActionResult.profileName,
                        giftActionResult.totalIntimacyValue
                    )
                }

                // Runs whatever callback startPopularityEvent stored. The callback clears itself,
                // so it fires only on the first transition to expanded.
                onStateChanged = { state ->
                    if (state == STATE_EXPANDED) {
                        onBottomSheetExpended?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Builds the label, an optional newline and the number, with an AbsoluteSizeSpan in dp that
     * covers only the newline and the digits. For example, an 8-character label with newline true
     * and "120" gets a span over indices 8 to 12, so the label keeps its normal size.
     */
    fun getPopularityPointText(
        binding: FragmentAcceptGiftResultBinding,
        popularityPoints: String,
        numberSize: Int = 14,
        newline: Boolean
    ): SpannableStringBuilder {
        val popularityPointText = binding.root.context.getString(
            R.string.gift_popularity_point_text
        )
        val str = if (newline) "\n" else ""
        return SpannableStringBuilder(popularityPointText).apply {
            insert(popularityPointText.length, str + popularityPoints)
            setSpan(
                AbsoluteSizeSpan(numberSize, true),
                popularityPointText.length,
                popularityPointText.length + str.length + popularityPoints.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Counts from `from` to `from + toAdd` with a ValueAnimator, rebuilding the styled text on
     * every frame. The end and cancel listeners each write the exact target, so the last text
     * shown is the target and not a skipped frame.
     */
    fun playNumberPopularity(binding: FragmentAcceptGiftResultBinding, from: Int, toAdd: Int, newline: Boolean) {
        lifecycleScope.launch {
            val target = from + toAdd
            ValueAnimator.ofInt(from, target).apply {
                addUpdateListener { animator ->
                    binding.popularityPointsTextView.text =
                        getPopularityPointText(binding, animator.animatedValue.toString(), newline = newline)
                }
                addListener(NumberPopularityEndListener(binding, this@AcceptGiftResultFragment, target, newline))
                addListener(NumberPopularityCancelListener(binding, this@AcceptGiftResultFragment, target, newline))
                start()
            }
        }
    }

    fun startPopularityEvent(
        binding: FragmentAcceptGiftResultBinding,
        result: GiftActionResult,
        basePopularityPoints: Int,
        popularityPointsToAdd: Int,
        newline: Boolean
    ) {
        // Posted, so it runs after the current message, outside the onGetLineCount callback that
        // invokes it. It first shows the plain base value, with no size span yet.
        binding.popularityPointsTextView.post {
            val string = if (newline) {
                "${binding.root.context.getString(R.string.gift_popularity_point_text)}\n$basePopularityPoints"
            } else {
                "${binding.root.context.getString(R.string.gift_popularity_point_text)}$basePopularityPoints"
            }
            binding.popularityPointsTextView.text = string
            binding.popularityPointsTextView.visibility = View.VISIBLE
            // If the sheet is already expanded, animate now. Otherwise the animation is stored in
            // onBottomSheetExpended, which the onStateChanged callback invokes on STATE_EXPANDED.
            if ((this@AcceptGiftResultFragment.behavior?.state) == STATE_EXPANDED) {
                playPopularityAnimation(binding, result, basePopularityPoints, popularityPointsToAdd, newline)
            } else {
                onBottomSheetExpended = PlayPopularityAnimationRunnable(
                    binding, result, this@AcceptGiftResultFragment, basePopularityPoints, popularityPointsToAdd, newline
                )
            }
        }
    }

    fun playPopularityAnimation(
        binding: FragmentAcceptGiftResultBinding,
        result: GiftActionResult,
        basePopularityPoints: Int,
        popularityPointsToAdd: Int,
        newline: Boolean
    ) {
        // Posted, so giftImageView is laid out before its on-screen rect is read. That rect tells
        // giftPointAnimationSenderView where its animation starts, and the number count begins
        // only in the completion callback.
        binding.giftImageView.post {
            val globalRect = Rect()
            binding.giftImageView.getGlobalVisibleRect(globalRect)
            binding.giftPointAnimationSenderView.showAcceptGiftAnimation(
                RectF(globalRect),
                result.gift.popularityPoints
            ) {
                playNumberPopularity(binding, basePopularityPoints, popularityPointsToAdd, newline)
            }
        }
    }

    /**
     * Opens SendGiftBottomSheet with the profile id, name and intimacy under these keys, then
     * closes this overlay. popup is called first, while parentFragmentManager is still reachable
     * from this fragment.
     */
    fun showSendGiftBottomSheet(profileId: Int, profileName: String, intimacyValue: Float) {
        SendGiftBottomSheet().popup(
            parentFragmentManager,
            Bundle().apply {
                putInt("keyDatingProfileId", profileId)
                putString("keyProfileName", profileName)
                putFloat("keyIntimacyValue", intimacyValue)
            }
        )
        dismiss()
    }
}
