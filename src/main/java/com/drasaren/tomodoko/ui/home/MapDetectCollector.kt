/*
 * Flow collector that shows the dating tutorial button for true and sets it to GONE for false, so
 * it takes no layout space.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.FlowCollector

class MapDetectCollector(private val binding: FragmentHomeBinding) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        binding.btnDatingTutorial.visibility =
            if (value)
                View.VISIBLE
            else
                View.GONE
    }
}
