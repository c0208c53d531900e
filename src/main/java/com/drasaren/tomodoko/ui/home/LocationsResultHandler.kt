/*
 * Builds two callbacks. One sends a location list to either the landmark-setup sheet or the share
 * prompt. The other clamps the slice end to the text length, so size 4 at index 8 of a
 * ten-character text gives two characters.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.utility.Utils

/**
 * 篩選出非夜間地點；若 [type] 為 1 且結果為空，顯示設定特殊地標的底部選單，
 * 否則在需要時顯示分享提示。
 * */
fun LocationsResultHandler(
    type: Int,
    homeFragment: HomeFragment,
    binding: FragmentHomeBinding
): (List<UserLocationsResult>?) -> Unit = { locationsResultList ->
    locationsResultList?.let {
        val placesList = locationsResultList.filter {uwl -> !uwl.isNightPlace }
        // Night places are dropped first, so type 1 with only night places opens the landmark
        // sheet.
        if (type == 1 && placesList.isEmpty()) {
            homeFragment.showSettingSpecialLandmarkBottomSheet()
        } else {
            if (Utils.shouldShowSharePrompt()) {
                with(homeFragment) { binding.showSharePrompt() }
            }
        }
    }
}

/**
 * 取出 [text] 自 index 起長度至多為 [size] 的子序列並交給 [transform]。
 * */
fun <R> SubSequenceTransformer(
    size: Int,
    text: CharSequence,
    transform: (CharSequence) -> R
): (Int) -> R = { index ->
    val end = index + size
    val coercedEnd = if (end < 0 || end > text.length) text.length else end
    transform(text.subSequence(index, coercedEnd))
}
