/*
 * Suspend request function for leaving a family. The manager check reads the stored UID each time
 * the request runs, not when the object is built, so the branch follows whichever user is stored
 * at call time.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import com.drasaren.tomodoko.data.subscription.familyplan.FamilyManager
import com.drasaren.tomodoko.utility.SharedPrefUtils
import retrofit2.Response

class FamilyLeaveAction(
    private val manager: FamilyManager,
    private val viewModel: FamilyPlanViewModel
) : suspend () -> Response<*> {
    // The family's manager dismisses the family; any other member leaves it.
    override suspend fun invoke(): Response<*> = if (manager.id == SharedPrefUtils.getUID()) {
        viewModel.userRepository.dismissFamily(viewModel.familyId)
    } else {
        viewModel.userRepository.leaveFamily(viewModel.familyId)
    }
}
