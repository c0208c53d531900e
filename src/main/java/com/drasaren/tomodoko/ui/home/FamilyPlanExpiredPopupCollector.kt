/*
 * Shows the family-plan-expired dialog for the first pending popup, then cancels the caller's
 * collecting scope. The popup's JSON data is parsed with Gson into PopupDataFamily, and the family
 * manager, family id and popup id are passed to the dialog as arguments.
 */
package com.drasaren.tomodoko.ui.home

import android.os.Bundle
import com.google.gson.Gson
import com.drasaren.tomodoko.data.PopupDataFamily
import com.drasaren.tomodoko.data.PopupToAcknowledge
import com.drasaren.tomodoko.ui.subscription.familyplan.events.FamilyPlanExpiredFragment
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal suspend fun HomeFragment.familyPlanExpiredPopupCollector(
    scope: CoroutineScope,
    it: List<PopupToAcknowledge>?
) {
    if (it == null) return
    it.firstOrNull()?.run {
        // If the data parses to null, return@run leaves only the run block, so the scope is still
        // cancelled below.
        val familyPopupData = Gson().fromJson(data, PopupDataFamily::class.java) ?: return@run
        FamilyPlanExpiredFragment().popup(
            childFragmentManager,
            Bundle().apply {
                putParcelable("familyManager", familyPopupData.family.familyManager)
                putLong("familyId", familyPopupData.family.id)
                putLong("popupId", id)
            }
        )
    }
    // This is also reached for an empty list or unparseable data, so collection stops after the
    // first non-null list; a null list returns early and keeps the scope collecting.
    scope.cancel()
}
