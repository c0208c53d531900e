package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import com.superwall.sdk.Superwall
import com.superwall.sdk.paywall.presentation.register

/**
 * Reads familyId from the bottom sheet, caches it to CachedData, then fires the
 * "show_family_plan" Superwall placement.
 */
class CacheFamilyIdAndShowPlan(
    private val bottomSheet: FamilyPlanBottomSheet,
    private val binding: BottomSheetFamilyPlanBinding,
) {
    operator fun invoke() {
        val currentFamilyId = bottomSheet.familyId
        // Without a familyId nothing is cached and no placement is registered. The id is cached
        // first, so it is stored before registration.
        if (currentFamilyId != null) {
            CachedData.cacheFamilyIdToRestore(binding.root.context, currentFamilyId)
            Superwall.instance.register("show_family_plan")
        }
    }
}
