/*
 * Supplies a ViewPager2 with one fragment per sticker page: createFragment picks a fragment class
 * from the page kind and the adapter's StickerType, then writes the page's identity into the
 * fragment's arguments. getItemId turns each page into a stable Long id and containsItem reverses
 * that mapping, so the two must be changed together whenever a page kind or promotion type is
 * added. The page list is replaced as a whole through updateStickerPage, which then refreshes
 * every position.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Argument keys under which createFragment stores the package id, a numeric page-kind code and the
 * promotion type.
 */
const val STICKER_PACKAGE_ID = "stickerPackageId"
const val STICKER_PAGE_TYPE = "stickerPageType"
const val KEY_FEATURE_TYPE = "featureType"

class StickerPageCollectionAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val type: StickerType,
    private val stickerAnimationEnd: (() -> Unit)? = null,
    private val playStickerAnimationEvent: (
        stickerItem: StickerItemUiModel.StickerItem,
        sourcePosition: IntArray, stickerSize: Int
    ) -> Unit
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Replaced only through updateStickerPage; every position passed to the overrides below
     * indexes into this list.
     */
    var stickerPages: List<StickerPageUiModel> = emptyList()
        private set

    override fun createFragment(position: Int): Fragment {
        val stickerPage = stickerPages[position]
        // Promotion pages get their own fragment whatever the adapter's StickerType; only sticker
        // pages depend on it.
        val isFeaturePromotion = stickerPage is StickerPageUiModel.FeaturePromotion
        val fragment = if (isFeaturePromotion) {
            FeaturePromotionPageFragment()
        } else {
            when (type) {
                StickerType.ANIMATED -> AnimatedStickerPageFragment().apply {
                    setPlayStickerAnimationEvent(playStickerAnimationEvent)
                    // The end-of-animation callback is optional, so the fragment is given one only
                    // when the adapter received it; static pages never get either callback.
                    stickerAnimationEnd?.let {
                        stickerAnimationEnd(it)
                    }
                }
                else -> StaticStickerPageFragment()
            }
        }
        // Page-kind codes are 0 for a regular package, 1 for frequently used and 2 for a prompt
        // package; only the two package kinds carry an id, and promotion pages carry just the
        // serialized promotion type.
        fragment.arguments = Bundle().apply {
            if (stickerPage is StickerPageUiModel.StickerPackage) {
                putInt(STICKER_PACKAGE_ID, stickerPage.packageId)
                putInt(STICKER_PAGE_TYPE, 0)
            } else if (stickerPage is StickerPageUiModel.PromptStickerPackage) {
                putInt(STICKER_PACKAGE_ID, stickerPage.packageId)
                putInt(STICKER_PAGE_TYPE, 2)
            } else if (stickerPage is StickerPageUiModel.FrequentlyUsedStickers) {
                putInt(STICKER_PAGE_TYPE, 1)
            } else if (isFeaturePromotion) {
                putSerializable(
                    KEY_FEATURE_TYPE,
                    (stickerPage as StickerPageUiModel.FeaturePromotion).type
                )
            }
        }

        return fragment
    }

    override fun getItemCount(): Int = stickerPages.size

    // Pages other than regular sticker packages use reserved negative ids
    override fun getItemId(position: Int): Long {
        // Prompt packages are shifted below the whole Int range, so they stay negative and never
        // meet the reserved ids or regular packages.
        return when (val stickerPage = stickerPages[position]) {
            is StickerPageUiModel.StickerPackage -> stickerPage.packageId.toLong()
            is StickerPageUiModel.FrequentlyUsedStickers -> -1
            is StickerPageUiModel.PromptStickerPackage -> stickerPage.packageId.toLong() - (1L shl 32)
            is StickerPageUiModel.FeaturePromotion -> {
                // This when is used as a value, so a new FeaturePromotionType fails to compile
                // here until it gets its own id; containsItem needs a matching branch too, or it
                // will report that page as absent.
                when (stickerPage.type) {
                    FeaturePromotionType.ALL_STICKERS -> -2000
                    FeaturePromotionType.SMS_VERIFICATION -> -3000
                    FeaturePromotionType.MARKER_BADGE -> -4000
                    FeaturePromotionType.MOVING_EFFECT -> -5000
                    FeaturePromotionType.SPECIAL_LANDMARK_NOTIFICATION -> -6000
                    FeaturePromotionType.UNLIMITED_CHECK_IN -> -7000
                    FeaturePromotionType.UNLIMITED_SPECIAL_LANDMARK -> -8000
                    FeaturePromotionType.UNLIMITED_SHAKING -> -9000
                    FeaturePromotionType.CUSTOMIZE_STATUS -> -10000
                    FeaturePromotionType.VIEW_HISTORY -> -11000
                    FeaturePromotionType.PYMK_TOP_PRIORITY -> -12000
                    FeaturePromotionType.REMOVE_ADS -> -13000
                }
            }
        }
    }

    /**
     * Scans the current list for a page whose id would equal itemId, mirroring getItemId. Example:
     * prompt package 5 has id 5 - 4294967296 = -4294967291, which matches no reserved constant,
     * falls to the else branch as a negative value and is found by the prompt check.
     */
    override fun containsItem(itemId: Long): Boolean {
        return when (itemId) {
            -1L -> stickerPages.any { it is StickerPageUiModel.FrequentlyUsedStickers }
            -2000L -> stickerPages.any { it is StickerPageUiModel.FeaturePromotion && it.type == FeaturePromotionType.ALL_STICKERS }
            -3000L -> stickerPages.any { it is StickerPageUiModel.FeaturePromotion && it.type == FeaturePromotionType.SMS_VERIFICATION }
            -4000L -> stickerPages.any { it is StickerPageUiModel.FeaturePromotion && it.type == FeaturePromotionType.MARKER_BADGE }
            -5000L -> stickerPages.any { it is StickerPageUiModel.FeaturePromotion && it.type == FeaturePromotionType.MOVING_EFFECT }
            -6000L -> stickerPages.any { it is StickerPageUiModel.FeaturePromotion && it.type == FeaturePromotionType.SPECIAL_LANDMARK_NOTIFICATION }
            -7000L -> stickerPages.any { it is StickerPageUiModel.FeaturePromotion && it.type == FeaturePromotionType.UNLIMITED_CHECK_IN }
            -8000L -> stickerPages.any { it is StickerPageUiModel.FeaturePromotion && it.type == FeaturePromotionType.UNLIMITED_SPECIAL_LANDMARK }
            -9000L -> stickerPages.any { it is StickerPageUiModel.FeaturePromotion && it.type == FeaturePromotionType.UNLIMITED_SHAKING }
            -10000L -> stickerPages.any { it is StickerPageUiModel.FeaturePromotion && it.type == FeaturePromotionType.CUSTOMIZE_STATUS }
            -11000L -> stickerPages.any { it is StickerPageUiModel.FeaturePromotion && it.type == FeaturePromotionType.VIEW_HISTORY }
            -12000L -> stickerPages.any { it is StickerPageUiModel.FeaturePromotion && it.type == FeaturePromotionType.PYMK_TOP_PRIORITY }
            -13000L -> stickerPages.any { it is StickerPageUiModel.FeaturePromotion && it.type == FeaturePromotionType.REMOVE_ADS }
            else -> {
                // Every reserved negative id is caught above, so any other negative id can only
                // come from a prompt package.
                if (itemId >= 0)
                    stickerPages.any { it is StickerPageUiModel.StickerPackage && it.packageId.toLong() == itemId }
                else
                    stickerPages.any { it is StickerPageUiModel.PromptStickerPackage && (it.packageId.toLong() - (1L shl 32)) == itemId }
            }
        }

    }


    /**
     * Swaps in the new list and refreshes every position; ViewPager2 then uses getItemId and
     * containsItem to keep fragments for pages still present and discard the rest.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateStickerPage(pages: List<StickerPageUiModel>) {
        this.stickerPages = pages
        notifyDataSetChanged()
    }
}
