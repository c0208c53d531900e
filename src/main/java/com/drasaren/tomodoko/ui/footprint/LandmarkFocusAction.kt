/*
 * Runs a deferred landmark action chosen by type, casting the loosely typed fragment, binding and
 * three Any arguments to what each branch needs. Type 0 focuses a special landmark on a
 * FootprintFragment, and type 1 does the same on a HomeFragment. Any other type launches
 * SharePromptPositiveClick in the HomeFragment's lifecycle scope with three strings.
 */
package com.drasaren.tomodoko.ui.footprint

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.ui.home.SharePromptPositiveClick
import kotlinx.coroutines.launch

// type selects the target fragment and how the three extra arguments are interpreted
class LandmarkFocusAction(private val fragment: BaseFragment, private val binding: ViewBinding, private val map: Any, private val result: Any, private val onDone: Any, private val type: Int) : Function0<Unit> {
    override fun invoke() {
        when(type) {
            // Arguments must match the branch's expected types; a mismatch throws
            // ClassCastException only when invoke runs.
            0 -> (fragment as FootprintFragment).setSpecialLandmarkFocusEvent(binding as FragmentFootprintBinding, map as GoogleMap, result as UserLocationsResult, onDone as () -> Unit)
            1 -> (fragment as HomeFragment).setSpecialLandmarkFocusEvent(binding as FragmentHomeBinding, map as GoogleMap, result as UserLocationsResult, onDone as () -> Unit)
            else -> (fragment as HomeFragment).lifecycleScope.launch {
                SharePromptPositiveClick(binding as FragmentHomeBinding, map as String, result as String, onDone as String)
            }
        }
    }
}
