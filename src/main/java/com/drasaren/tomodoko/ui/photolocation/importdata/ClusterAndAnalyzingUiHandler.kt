/*
 * A one-argument callback whose mode picks the job: mode 0 passes cluster sets to the map overlay,
 * and any other mode reads the value as an analyzing flag that drives the progress views.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.ui.marker.clusteritem.FootprintClusterItem
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.FragmentFootprintImportBinding

/** Handles cluster list sync (mode 0) and the analyzing-state UI toggle (other modes). */
class ClusterAndAnalyzingUiHandler(
    private val binding: FragmentFootprintImportBinding,
    private val mode: Int,
) : (Any?) -> Unit {

    /**
     * The suppression covers the generic cast: at runtime only Set is checked, not the element
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val clusters = value as Set<Cluster<FootprintClusterItem>>
                binding.mapOverlayView.onClustersChanged(clusters)
            }
            else -> {
                // A null or non-Boolean value throws ClassCastException here, since the cast is
                // non-nullable.
                val isAnalyzing = value as Boolean
                if (isAnalyzing) {
                    binding.isAnalyzingLayout.isVisible = true
                    binding.analyzingAnimationView.isVisible = true
                    binding.shimmerEffectLayout.startShimmer()
                } else {
                    binding.isAnalyzingLayout.isGone = true
                    binding.analyzingAnimationView.isGone = true
                    binding.shimmerEffectLayout.stopShimmer()
                }
            }
        }
    }
}
