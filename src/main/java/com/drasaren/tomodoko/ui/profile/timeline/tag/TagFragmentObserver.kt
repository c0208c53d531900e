/*
 * An observer callback whose handling depends on kind. Kind 0 receives a drawable and sets it as
 * the top layer background on the main thread. Every other kind receives the landmark list and
 * rebinds the bottom panel from the current edit data.
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag

import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.FragmentTimelineLocationTagBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TagFragmentObserver(
    private val kind: Int,
    private val fragment: TimelineLocationTagFragment,
    private val binding: FragmentTimelineLocationTagBinding,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (kind) {
            0 -> {
                // A null value clears the background. A value of any other type throws
                // ClassCastException.
                val homeUri = data as BitmapDrawable?
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    binding.topLayerLayout.background = homeUri
                }
            }

            else -> {
                val specialPlaces = data as List<UserLocationsResult>
                // While the edit data is still null, nothing is rebound.
                fragment.viewModel.timelineEditDataFlow.value?.let { timelineEditData ->
                    with(fragment) { binding.bindBottomPanel(timelineEditData) }
                }
            }
        }
    }
}
