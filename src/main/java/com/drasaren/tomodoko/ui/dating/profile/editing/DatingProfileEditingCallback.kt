/*
 * Routes two-argument callbacks from the dating profile editing view model, choosing the branch by
 * the case index fixed at construction. Case 0 and the fallback case log a failed request and post
 * its status code to the editing fail event. Case 1 snapshots the selected interests and launches
 * a coroutine in the view model's scope to apply an interest toggle.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import android.util.Log

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** Lambda wrapper for DatingProfileEditingViewModel callbacks. */
class DatingProfileEditingCallback(
    private val viewModel: DatingProfileEditingViewModel,
    private val caseIndex: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(arg0: Any?, arg1: Any?) {
        when (caseIndex) {
            0 -> {
                // A null status code is allowed, but the message must be a non-null String or the
                // cast throws.
                val statusCode = arg0 as Int?
                val message = arg1 as String
                Log.e(
                    "DatingProfileEditingViewModel",
                    "fail to modify dating profile with code $statusCode: $message"
                )
                // A missing status code is replaced by 990 here, unlike the fallback branch.
                viewModel._editingFailEvent.postValue(
                    statusCode ?: 990
                )
            }

            1 -> {
                val interestId = arg0 as String
                val isSelected = arg1 as Boolean

                val model = viewModel
                // The copy is taken before the launch, so the toggle works on the selection as it
                // was when the callback fired.
                val selectedInterest = model._selectedInterest.value.toMutableList()
                model.viewModelScope.launch {
                    interestToggleUpdate(
                        selectedInterest,
                        isSelected,
                        interestId,
                        viewModel
                    )
                }
            }

            else -> {
                val statusCode = arg0 as Int?
                val message = arg1 as String
                Log.e(
                    "DatingProfileEditingViewModel",
                    "fail to update dating profile with code $statusCode: $message"
                )
                // The status code is posted unchanged, so observers may receive null.
                viewModel._editingFailEvent.postValue(statusCode)
            }
        }
    }
}
