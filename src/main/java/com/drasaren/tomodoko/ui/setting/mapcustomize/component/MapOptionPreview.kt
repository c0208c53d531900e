/*
 * Previews the map settings as a map snapshot behind a sample marker with profile, speed, battery
 * and status views. A theme or map type change starts a background snapshot load through
 * MapPreviewSnapshotLoader and cancels any earlier load. A theme change also restyles the marker
 * views on the calling thread. If the view is detached while a load is running, it cancels that
 * load and repeats it with the same arguments on the next attach. setDefaultState sets the
 * position and starts the first load.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize.component

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.databinding.MapOptionPreviewBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem
import com.drasaren.tomodoko.utility.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mappreview.MapPreviewSnapshotLoader

class MapOptionPreview(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * attachToParent is true, so the inflated views become children of this ConstraintLayout.
     */
    val binding = MapOptionPreviewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.updateStatusView.initWithOnlineState()
        binding.motionView.initWithDefaultStatus()
    }

    fun setAgentData(selfAgent: Agent) {
        binding.profilePicture.setProfile(selfAgent.profile)
        // These are fixed sample values rather than the agent's own: speed text 36 with the unit
        // from Utils, and battery 100.
        binding.markerInfoView.overrideContent("36", Utils.getVelocityUnit(context))
        binding.batteryStatusView.overrideContent(100, false)
    }

    var position: LatLng? = null

    private var loadJob: Job? = null
    private var lastAppTheme: Int? = null
    private var lastMapType: Int? = null
    /**
     * This is set only when a detach cancels a running load. onAttachedToWindow clears it and
     * reloads.
     */
    private var reloadOnAttach = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (reloadOnAttach) {
            reloadOnAttach = false
            // The replay reuses the saved arguments, so a request that was pending at detach is
            // made again unchanged.
            updateMapBackground(lastAppTheme, lastMapType)
        }
    }

    override fun onDetachedFromWindow() {
        // Only an active job sets reloadOnAttach, because a job that already finished has nothing
        // to repeat.
        if (loadJob?.isActive == true) {
            loadJob?.cancel()
            reloadOnAttach = true
        }
        loadJob = null
        super.onDetachedFromWindow()
    }

    fun setDefaultState(position: LatLng) {
        this.position = position
        updateMapBackground()
    }

    /**
     * Each caller sets at most one of appTheme and mapType; the other is passed to the snapshot as
     * null.
     */
    private fun updateMapBackground(
        appTheme: Int? = null,
        mapType: Int? = null
    ) {
        binding.loadingPanel.isVisible = true
        // Both values are saved for a possible replay. The one the caller left unset is stored as
        // null.
        lastAppTheme = appTheme
        lastMapType = mapType
        // The previous load is cancelled so that the new request replaces it.
        loadJob?.cancel()
        // Each load gets a fresh scope that is not tied to the view. Stopping the load depends on
        // loadJob being cancelled here and in onDetachedFromWindow.
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            // With no position set, nothing is loaded.
            MapPreviewSnapshotLoader(this@MapOptionPreview, appTheme, mapType).load()
        }
    }

    fun updateAppTheme(theme: Int) {
        updateMapBackground(appTheme = theme)
        // Marker restyling happens right away, while the map background arrives later from the
        // load.
        updateMarkerTheme(theme)
    }

    fun updateMapType(type: Int) {
        updateMapBackground(mapType = type)
    }

    fun updateMarkerInfoView() {
        binding.markerInfoView.overrideContent("36", Utils.getVelocityUnit(context))
    }

    private fun updateMarkerTheme(theme: Int) {
        // Ids 1 to 4 have their own marker background. Any other id, including 0, uses the else
        // drawable.
        when (theme) {
            1 -> {
                binding.markerBackground.setImageResource(2131231094)
            }

            2 -> {
                binding.markerBackground.setImageResource(2131231095)
            }

            3 -> {
                binding.markerBackground.setImageResource(2131231097)
            }

            4 -> {
                binding.markerBackground.setImageResource(2131231092)
            }

            else -> {
                binding.markerBackground.setImageResource(2131231096)
            }
        }
        binding.markerInfoView.overrideTheme(theme)
        binding.motionView.overrideTheme(theme)
        binding.updateStatusView.overrideTheme(theme)
    }

    fun updateMovingEffect(item: MovingEffectItem) {
        binding.apply {
            // start() is needed to run the frames, because setting an AnimationDrawable as a
            // background does not play it.
            movingEffect.setBackgroundResource(item.animationResourceId)
            (movingEffect.background as AnimationDrawable).start()
        }
    }
}
