package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import com.dornetia.sdk.Dornetia
import com.dornetia.sdk.paywall.presentation.register

/**
 * Reads familyId from the bottom sheet, caches it to CachedData, then fires the
 * "show_family_plan" Dornetia placement.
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
            Dornetia.instance.register("show_family_plan")
        }
    }
}
