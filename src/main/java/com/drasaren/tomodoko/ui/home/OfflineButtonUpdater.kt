/*
 * Shows the home screen's offline-explanation button only when the given agent asks for it. When
 * an agent is present, it also attaches a single-click handler built from that agent, the fragment
 * and the binding.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.footprint.FocusActionLambda
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class OfflineButtonUpdater(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment
) {

    suspend operator fun invoke(agent: Agent?) {
        with(binding.btnWhyOffline) {
            visibility = if (agent?.shouldShowOfflineButton == true) View.VISIBLE else View.GONE
            // A null agent hides the button and skips listener setup.
            agent?.let {
                setOnSingleClickListener(FocusActionLambda(2, it, fragment, binding, it))
            }
        }
    }
}
