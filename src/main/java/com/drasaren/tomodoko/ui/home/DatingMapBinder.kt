/*
 * Restyles the heart-shaped dating map button for the current map mode, and shows the coin button
 * only in dating mode.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import com.google.maps.android.clustering.ClusterItem
import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.chat.sticker.StickerUnlockClickLambda
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class DatingMapBinder(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment,
    private val map: GoogleMap,
    private val clusterManager: AgentClusterManagerV2<ClusterItem>
) {
    fun bind(isDatingMap: Boolean) {
        binding.btnDatingMap.apply {
            setImageResource(if (isDatingMap) R.drawable.bg_round_yellow_with_heart else R.drawable.bg_round_black_with_heart)
            // The click handler is rebuilt on each bind with this isDatingMap value captured, so
            // bind must run again whenever the mode changes or clicks keep the old mode.
            setOnSingleClickListener(StickerUnlockClickLambda(fragment, binding, map, clusterManager, isDatingMap, 1))
        }
        // GONE rather than INVISIBLE, so outside dating mode the coin button also gives up its
        // layout space.
        binding.btnBffCoin.visibility = if (isDatingMap) View.VISIBLE else View.GONE
    }
}
