/*
 * Posts a TaskRunnable with the currently selected search place to the root view's queue, and
 * posts nothing while no place is selected.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.databinding.FragmentStaySearchBinding
import app.dispatch.TaskRunnable

class StaySearchSelectedPlacePostLambda(
    private val fragment: StaySearchFragment,
    private val binding: FragmentStaySearchBinding
) : () -> Unit {

    override fun invoke() {
        // Only posts when a search place has been selected
        val value = fragment.viewModel.selectedSearchPlace.value
        if (value != null) {
            val root = binding.root
            root.post(TaskRunnable(29, root, fragment, value))
        }
    }
}
