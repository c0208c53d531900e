/*
 * Routes each response to view model state by mode. Mode 1 emits the body as a nullable Family and
 * logs it, mode 3 ignores the body and posts true to the leave-or-dismiss event, and any other
 * mode emits a non-null Family.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import android.util.Log
import com.drasaren.tomodoko.data.subscription.familyplan.Family
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class FamilyPlanCollector(
    private val viewModel: FamilyPlanViewModel,
    private val mode: Int
) : FlowCollector<Response<*>> {
    override suspend fun emit(value: Response<*>) {
        when (mode) {
            0 -> viewModel._family.emit(value.body()!! as Family)
            1 -> {
                viewModel._family.emit(value.body() as Family?)
                Log.i("FamilyPlanViewModel", "family: ${value.body()}")
            }
            3 -> viewModel._leaveOrDismissFamilyEvent.postValue(true)
            else -> viewModel._family.emit(value.body()!! as Family)
        }
    }
}
