/*
 * Bottom sheet prompting the user about a festival sticker package chosen by id from the fragment
 * arguments. On creation it fetches the activity-scoped AdViewModel, inflates the binding, shows
 * the package's festival period and picks the title and image by package id. The close and unlock
 * buttons both just dismiss the sheet; unlock also disables itself first.
 */
package com.drasaren.tomodoko.ui.chat.sticker.festival

import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.databinding.BottomSheetFestivalStickersPromptBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.time.LocalDate

/**
 * Argument key read by packageId; callers put the package id in the fragment arguments under this
 * key.
 */
const val KEY_FESTIVAL_STICKER_PACKAGE_ID = "festivalStickerPackageId"

@Suppress("unused")
class FestivalStickersPromptBottomSheet : BaseNoncollapsibleBottomSheet() {
    companion object {
        private const val TAG = "FestivalStickersPromptBottomSheet"

        /**
         * Formats as month/day without zero padding, e.g. October 31 becomes 10/31.
         */
        private fun LocalDate.toDateString() = "${monthValue}/${dayOfMonth}"
    }

    /**
     * Casts the base class's mBinding, so it is valid only after onCreateView has assigned it.
     */
    private val binding get() = mBinding as BottomSheetFestivalStickersPromptBinding

    lateinit var adViewModel: AdViewModel

    /**
     * Falls back to 8 both when the key is missing and when there are no arguments at all.
     */
    val packageId: Int
        get() = arguments?.getInt(KEY_FESTIVAL_STICKER_PACKAGE_ID, 8)
            ?: 8

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so the sheet shares one AdViewModel instance with the activity
        // and its other fragments.
        adViewModel = ViewModelProvider(this.requireActivity())[AdViewModel::class.java]

        mBinding = BottomSheetFestivalStickersPromptBinding.inflate(inflater, container, false)

        ChatStickerUtils.festivalDurationMap[packageId]?.let { period ->
            val (startDate, endDate) = period.startDate.plusDays(1) to period.endDate.minusDays(1)

            binding.descriptionTextView.text =
                getString(R.string.festival_stickers_description, "${startDate.toDateString()} - ${endDate.toDateString()}")
        }

        // Only the Halloween package (8, also the fallback) gets the Halloween title and image.
        // Every other id, including the Christmas package 9, gets the Christmas ones.
        if (packageId == ChatStickerUtils.HALLOWEEN_PACKAGE_ID) {
            binding.titleTextView.text = getString(R.string.halloween_stickers_title)
            binding.popsPromptImageView.setImageResource(R.drawable.ic_halloween_prompt)
        } else {
            binding.titleTextView.text = getString(R.string.christmas_stickers_title)
            binding.popsPromptImageView.setImageResource(R.drawable.ic_christmas_prompt)
        }
        binding.btnClose.setOnSingleClickListener { dismiss() }

        bindButtons(binding)

        return binding.root
    }

    private fun bindButtons(mBinding: BottomSheetFestivalStickersPromptBinding) {
        mBinding.btnUnlock.setOnSingleClickListener {
            // Disabled before dismissing so a second tap cannot act again while the sheet closes.
            mBinding.btnUnlock.isEnabled = false
            dismiss()
        }
    }
}
