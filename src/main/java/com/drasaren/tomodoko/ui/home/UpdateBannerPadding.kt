/*
 * Sizes the social feed sheet's peek height and the bottom panel's margin from the timeline state
 * and the banner. With a banner, the changes are posted to the banner placeholder and run later on
 * the UI thread, reading its height then; without one they apply at once.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

// Lays out the social feed sheet and the bottom panel around the banner;
// returns whether the timeline has items to show.
class UpdateBannerPadding(
    private val fragment: HomeFragment,
    private val binding: FragmentHomeBinding
) {
    suspend operator fun invoke(
        banner: View?,
        newUserInstruction: NewUserInstruction?,
        items: List<*>,
        isTimelineLoading: Boolean
    ): Boolean {
        // Example: no instruction, three items and loading finished gives true; a pending
        // instruction or an empty list gives false.
        val condition =
            newUserInstruction == null && items.isNotEmpty() && !isTimelineLoading
        if (condition) {
            val isNoDataItem = fragment.socialFeedViewModel.isNoDataItem()
            // A feed holding just the no-data item peeks at dp_216, a real feed at dp_344.
            val peekHeight =
                if (isNoDataItem) binding.root.context.resources.getDimension(R.dimen.dp_216) else binding.root.context.resources.getDimension(
                    R.dimen.dp_344
                )
            banner?.run {
                binding.bannerPlaceHolder.post {
                    val params = binding.botPanel.layoutParams
                    // Other params types skip the update; the no-banner branches cast directly.
                    if (params is ConstraintLayout.LayoutParams) {
                        binding.bottomSheetSocialFeed.setPeekHeight(peekHeight.toInt())
                        binding.bottomSheetSocialFeed.setBottomPadding(0)
                        params.bottomMargin = peekHeight.toInt()
                        // Reassigning layoutParams makes the view request a new layout; mutating
                        // the object alone would not.
                        binding.botPanel.layoutParams = params
                    }
                }
            } ?: run {
                binding.bottomSheetSocialFeed.setPeekHeight(peekHeight.toInt())
                binding.bottomSheetSocialFeed.setBottomPadding(0)
                (binding.botPanel.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomMargin = peekHeight.toInt()
                }.let {
                    binding.botPanel.layoutParams = it
                }
            }
        } else {
            banner?.run {
                binding.bannerPlaceHolder.post {
                    val params = binding.botPanel.layoutParams
                    if (params is ConstraintLayout.LayoutParams) {
                        // Without timeline items to show, the sheet peeks at the smaller dp_160.
                        binding.bottomSheetSocialFeed.setPeekHeight(
                            binding.root.context.resources.getDimension(R.dimen.dp_160).toInt()
                        )
                        binding.bottomSheetSocialFeed.setBottomPadding(0)
                        // The margin equals the placeholder's height as read when the posted block
                        // runs.
                        params.bottomMargin = binding.bannerPlaceHolder.height
                        binding.botPanel.layoutParams = params
                    }
                }
            } ?: run {
                (binding.botPanel.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // With no banner the peek height stays as it was; only the margin resets.
                    bottomMargin = 0
                }.let {
                    binding.botPanel.layoutParams = it
                }
            }
        }
        return condition
    }
}
