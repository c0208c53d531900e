/*
 * Routes callback values into the footprint screen's views and into fragment and view model calls,
 * and the constructor's type code picks which branch runs on each invoke. Because the handler
 * takes Any?, each branch casts the argument to the type it expects: a drawable, a location, a
 * bundle, a list, an int or a stay. Branches read and change state held by the fragment and its
 * view model, such as the map, the focused landmark and the view type. Branches 2 and 4 end by
 * requesting all user locations again.
 */
package com.drasaren.tomodoko.ui.footprint

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding
import com.drasaren.tomodoko.ui.footprint.data.ViewTypeEnum
import com.drasaren.tomodoko.utility.SharedPrefUtils
import java.math.BigInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * When no type code is given, it defaults to 4, so the handler acts on view type changes.
 */
class FootprintUiHandler(
    private val fragment: FootprintFragment,
    private val binding: FragmentFootprintBinding,
    private val type: Int = 4 // view type change
) : (Any?) -> Any? {
    /**
     * Branch 1 returns the argument when it matches and null otherwise, and every other branch
     * returns Unit.
     */
    override fun invoke(it: Any?): Any? {
        when (type) {
            0 -> { // top layer background
                val drawable = it as BitmapDrawable?
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    binding.topLayerLayout.background = drawable
                }
            }
            1 -> { // landmark setting click
                // A value of any other type is ignored, and null is returned instead of Unit.
                if (it is UserLocationsResult) {
                    fragment.onSpecialLandmarkSettingClick(binding, it)
                    return it
                }
                return null
            }
            2 -> { // landmark adjusted
                // Only whether the bundle is non-null matters, and its contents are never read.
                if ((it as Bundle?) != null) {
                    fragment.stopFocusLandmark(binding)
                    binding.bottomSheetSpecialLandmark.hide()
                    fragment.viewModel.getALLUserLocations()
                }
            }
            3 -> { // user locations loaded
                val locations = it as List<UserLocationsResult>?
                val uncheckList = fragment.viewModel.getFormatAllUncheckLandmarkList(locations)
                fragment.bindYourWorldTipView(binding, uncheckList)
                
                // Hide/Show badge
                binding.badgeLayout.visibility =
                    if (uncheckList.isEmpty()) View.GONE
                    else View.VISIBLE
                
                // The next landmark is opened only when the stays sheet asks for it and one
                // exists, and nothing happens while the map is null.
                val nextLandmark = binding.bottomSheetSetStays.getNextLandmark()
                if (binding.bottomSheetSetStays.selectNext && nextLandmark != null) {
                    fragment.mGoogleMap?.let { googleMap ->
                        fragment.onUncheckMarkClick(
                            binding,
                            googleMap,
                            nextLandmark,
                            fragment.viewModel.renderMarkers,
                            true
                        )
                    }
                }
                
                if (uncheckList.isNotEmpty()) {
                    // Counts above nine show as 9+, so 12 landmarks read 9+ and 3 reads 3.
                    binding.unknownPlaceBadgeNumberTextView.text =
                        if (uncheckList.size > 9) "9+"
                        else uncheckList.size.toString()
                    // Ids compare as BigInteger, so "10" ranks above "9", which plain string order
                    // would not.
                    if (fragment.viewModel.viewType.value == ViewTypeEnum.YOUR_WORLD.ordinal) {
                        // Remember the highest landmark id; unparsable ids count as zero
                        locations!!.maxOfOrNull { location -> location.id.toBigIntegerOrNull() ?: BigInteger.ZERO }
                            ?.let { maxId ->
                                SharedPrefUtils.setLastUncheckLandmarkId(fragment.requireContext(), maxId.toString())
                            }
                    }
                }
            }
            4 -> { // view type change
                val viewType = it as Int?
                binding.stayListRecyclerview.visibility =
                    if (viewType == ViewTypeEnum.YOUR_WORLD.ordinal) View.VISIBLE
                    else View.GONE
                // All tip and rank views are hidden and the tip text is cleared before bindRank
                // runs, so nothing from the previous view type stays on screen.
                binding.tipLayout.visibility = View.GONE
                binding.tipTextView.text = ""
                binding.tipTextView.visibility = View.GONE
                binding.cityRankLayout.rootView.visibility = View.GONE
                binding.countryRankLayout.rootView.visibility = View.GONE
                binding.worldRankLayout.rootView.visibility = View.GONE
                fragment.bindRank(binding)
                
                // In your-world view, this overrides the visibility set above, and the stay list
                // shows only while no landmark is focused.
                if (viewType == ViewTypeEnum.YOUR_WORLD.ordinal) {
                    binding.stayListRecyclerview.visibility =
                        if (fragment.focusLandmark == null) View.VISIBLE
                        else View.GONE
                }
                fragment.viewModel.getALLUserLocations()
            }
            5 -> { // stay checked
                // This cast does not allow null, so a null or non-stay value throws here.
                val stay = it as UserStaysResult
                fragment.bindTipViewVisible(binding, false)
                fragment.onCheckStayMark(stay)
            }
            else -> { // uncheck marker click
                // Every type code outside 0 to 5 lands here.
                val landmark = it as UserLocationsResult
                fragment.mGoogleMap?.let { googleMap ->
                    fragment.onUncheckMarkClick(
                        binding,
                        googleMap,
                        landmark,
                        fragment.viewModel.renderMarkers,
                        true
                    )
                }
            }
        }
        return Unit
    }
}
