/*
 * Shows one premium feature promotion, chosen by the "featureType" argument, and asks for a
 * paywall when its button is tapped. onCreateView reads the type, picks a string and image
 * resource for it, and splits the string into title and subtitle. The button calls
 * toSubscribePage, which reads the type again and passes an extras map to ACPSManager under the
 * "presentPaywall" trigger.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.databinding.FragmentFeaturePromotionPageBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class FeaturePromotionPageFragment : Fragment() {
    companion object {
        private const val TAG = "FeaturePromotionPageFragment"


        /**
         * Splits on newlines, and split always yields at least one element, so contents[0] exists
         * even for an empty string; "A\nB\nC" gives ("A", "B") and drops "C", while "A" gives
         * ("A", "").
         */
        private fun getPromptMessages(promptStringRes: String): Pair<String, String> {
            val contents = promptStringRes.split("\n")

            return if (contents.size >= 2) {
                Pair(contents[0], contents[1])
            } else {
                Pair(contents[0], "")
            }

        }
    }

    /**
     * Returns null when there are no arguments; below API 33 the as? cast also gives null for a
     * value of another type.
     */
    private fun getPromotionType(): FeaturePromotionType? {
        return arguments?.run {
            // API 33 and above use the typed overload, and older versions fall back to the
            // deprecated untyped call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                getSerializable("featureType", FeaturePromotionType::class.java)
            else
                @Suppress("DEPRECATION") getSerializable("featureType") as? FeaturePromotionType
        }
    }

    fun FragmentFeaturePromotionPageBinding.toSubscribePage() {
        val premiumProductId = BillingClientLifecycle.getInstance(root.context).premiumProductId
        // Without a type, the click ends here and no paywall request is made; the product id above
        // has already been looked up.
        val promotionType = getPromotionType() ?: return

        val acpsManager = ACPSManager.getInstance(requireActivity().application)
        val extra = acpsManager.getExtra()
        extra.put("event", "bff_sticker_promotion_click_vip")
        extra.put("navigateFrom", TAG)
        // The ordinal follows declaration order in FeaturePromotionType, so reordering that enum
        // changes this value.
        extra.put("FeaturePromotionOrdinal", promotionType.ordinal)

        // Only these three types send targetProductId, set to the premium product id; every other
        // type sends none.
        when (promotionType) {
            FeaturePromotionType.UNLIMITED_SHAKING,
            FeaturePromotionType.VIEW_HISTORY,
            FeaturePromotionType.PYMK_TOP_PRIORITY -> extra.put("targetProductId", premiumProductId)
            else -> {}
        }

        acpsManager.checkPerformActionIfNeedByTrigger("presentPaywall", extra = extra)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentFeaturePromotionPageBinding.inflate(inflater, container, false)
        // When type is null the views keep their layout defaults, but the button is still wired
        // and its click does nothing.
        val type = getPromotionType()

        if (type != null) {
            // The when is exhaustive over all twelve enum values, so a new FeaturePromotionType
            // constant needs a string and image pair here.
            val (promptStringRes, borderImageResId) = when(type) {
                FeaturePromotionType.REMOVE_ADS -> Pair(
                    getString(2132017872),
                    2131231762
                )
                FeaturePromotionType.SMS_VERIFICATION -> Pair(
                    getString(2132017873),
                    2131231763
                )
                FeaturePromotionType.MARKER_BADGE -> Pair(
                    getString(2132017869),
                    2131231758
                )
                FeaturePromotionType.ALL_STICKERS -> Pair(
                    getString(2132017866),
                    2131231756
                )
                FeaturePromotionType.MOVING_EFFECT -> Pair(
                    getString(2132017870),
                    2131231759
                )
                FeaturePromotionType.SPECIAL_LANDMARK_NOTIFICATION -> Pair(
                    getString(2132017874),
                    2131231764
                )
                FeaturePromotionType.UNLIMITED_CHECK_IN -> Pair(
                    getString(2132017875),
                    2131231765
                )
                FeaturePromotionType.UNLIMITED_SPECIAL_LANDMARK -> Pair(
                    getString(2132017876),
                    2131231760
                )
                FeaturePromotionType.UNLIMITED_SHAKING -> Pair(
                    getString(2132017877),
                    2131231766
                )
                FeaturePromotionType.CUSTOMIZE_STATUS -> Pair(
                    getString(2132017868),
                    2131231757
                )
                FeaturePromotionType.VIEW_HISTORY -> Pair(
                    getString(2132017878),
                    2131231767
                )
                FeaturePromotionType.PYMK_TOP_PRIORITY -> Pair(
                    getString(2132017871),
                    2131231761
                )
            }

            // For a one-line string the subtitle is empty, which leaves
            // SPECIAL_LANDMARK_NOTIFICATION with an empty title.
            val (title, subtitle) = getPromptMessages(promptStringRes)

            binding.featureImageView.setImageResource(borderImageResId)

            if (type == FeaturePromotionType.ALL_STICKERS) {
                // Shows the whole string, newlines included, rather than only its first line.
                binding.titleTextView.text = promptStringRes
                binding.subtitleTextView.text = ""
                binding.subtitleTextView.isVisible = false
            } else if (type == FeaturePromotionType.SPECIAL_LANDMARK_NOTIFICATION) {
                // Only the second line of this prompt is shown, as the title
                binding.titleTextView.text = subtitle
                binding.subtitleTextView.text = ""
                binding.subtitleTextView.isVisible = false
            } else {
                binding.titleTextView.text = title
                binding.subtitleTextView.text = subtitle
                // Hidden for a blank second line, such as a prompt without a newline.
                binding.subtitleTextView.isVisible = subtitle.isNotBlank()
            }
        }

        // The click reads the promotion type from the arguments again, not the value read above.
        binding.btnDetail.setOnSingleClickListener { binding.toSubscribePage() }

        return binding.root
    }
}
