/*
 * Draws a map marker for a cluster of agents: one profile photo that rotates through the members,
 * a count badge and a looping effect animation. After construction, initializeMarker stores the
 * cluster through onNewState, preloads agent photos, starts a main-thread handler that swaps the
 * photo every two seconds and starts the effect. clearData stops the handler and the effect, and
 * detaching drops the effect drawable. onNewState can be called again with a new cluster to update
 * position, photo, count and z order.
 */
package com.drasaren.tomodoko.ui.marker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.MarkerAgentClusterCustomBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.convertDpToPx

@SuppressLint("ViewConstructor")
class AgentClusterView(
    context: Context, googleMap: GoogleMap, cluster: Cluster<*>, oldClusterPosition: LatLng?
) : MarkerView(context, oldClusterPosition ?: cluster.position, googleMap) {
    companion object {
        const val TAG = "AgentClusterView"
    }

    private var mPhotoSwapCount = 0
    /**
     * Set only between initializeMarker and removeHandler; the swap task reschedules itself only
     * while it is non-null.
     */
    private var mHandler: Handler? = null
    private var oldClusterPosition: LatLng? = oldClusterPosition
    private var mCluster: Cluster<*> = cluster
    val cluster: Cluster<*> get() = mCluster
    override var calculatedFrameSize: Point =
        Point(context.convertDpToPx(80f), context.convertDpToPx(136f))
    private val yCoordinateOffset: Int = -context.convertDpToPx(31.5f)
    var lastLocation: LatLng? = null
        private set

    /**
     * Null when the resource is not an AnimationDrawable, and then no effect is shown.
     */
    private val clusterAnimation: AnimationDrawable? by lazy {
        ContextCompat.getDrawable(
            context, R.drawable.cluster_animation
        ) as? AnimationDrawable
    }

    override var coordinateOnScreen: Point =
        Point(
            googleMap.projection.toScreenLocation(coordinateOnMap).x,
            googleMap.projection.toScreenLocation(coordinateOnMap).y + yCoordinateOffset
        )
        set(value) {
            // Refreshes only on a real change, so identical projection updates do not call
            // refresh.
            if (field != value) {
                field = value
                refresh()
            }
        }

    val binding = MarkerAgentClusterCustomBinding.inflate(LayoutInflater.from(context), this, true)
    override fun clearData() {
        super.clearData()
        lastLocation = null
        clusterAnimation?.stop()
        removeHandler()
    }

    private val agents: List<Agent> get() = mCluster.items?.filterIsInstance<Agent>() ?: emptyList()
    val uid get() = mCluster.items?.firstOrNull()?.title ?: ""

    /**
     * Latitude 90 maps to 0 and -90 maps to 1, so southern clusters stack above northern ones;
     * latitude 0 gives 0.5, and a null position gives 90.
     */
    private val activeZOrder
        get() = mCluster.position?.let { ((90f - it.latitude) / 180f).toFloat() } ?: 90f

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cleanupAnimation()
    }

    private fun cleanupAnimation() {
        binding.clusterSpecialEffect.apply {
            (background as? AnimationDrawable)?.stop()
            (background as? AnimationDrawable)?.callback = null
            background = null
        }
    }

    private fun preloadProfileImages() {
        val profileUrls = agents.mapNotNull { it.profilePicUrl }

        // Preload images with disk caching
        profileUrls.forEach { url ->
            Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload()
        }
    }

    fun initializeMarker(cluster: Cluster<*>, oldClusterPosition: LatLng?) {
        this.oldClusterPosition = oldClusterPosition
        onNewState(cluster)
        preloadProfileImages()
        mHandler = Handler(Looper.getMainLooper())
        mPhotoSwapTask.run()
        setupClusterAnimation()
        visibility = VISIBLE
    }

    private fun setupClusterAnimation() {
        val specialEffect = binding.clusterSpecialEffect
        clusterAnimation?.let { animation ->
            if (!Utils.checkMemoryStatus()) {
                animation.setEnterFadeDuration(100)
                animation.setExitFadeDuration(100)
                specialEffect.setLayerType(LAYER_TYPE_SOFTWARE, null)
                animation.alpha = 200
            }

            val drawable: Drawable = animation
            specialEffect.background = drawable

            // Posted so the start runs from the view's message queue after the background is
            // attached.
            specialEffect.post {
                (specialEffect.background as? AnimationDrawable)?.start()
            }
        }
    }

    fun onNewState(cluster: Cluster<*>) {
        this.mCluster = cluster
        // Requires at least one Agent item, since first() throws on an empty list.
        val agent = agents.first()
        coordinateOnMap = cluster.position
        binding.profilePicture.setProfile(agent.profile)
        // Counts above 99 show a fixed short text instead of the number.
        binding.agentCountTextView.text = if (agents.size > 99) ":)" else agents.size.toString()
        lastLocation = cluster.position
        z = activeZOrder
    }

    private fun removeHandler() {
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    private val mPhotoSwapTask = object : Runnable {
        override fun run() {
            try {
                if (agents.isEmpty()) return
                val size = agents.size
                // With 3 agents and a count of 4 this shows agents[1], so the photos cycle in list
                // order.
                val current = mPhotoSwapCount % size
                val agent = agents[current]
                binding.profilePicture.setProfile(agent.profile)
                mPhotoSwapCount++
            } finally {
                // Rescheduling stops once removeHandler has nulled mHandler, even when the list
                // was empty.
                mHandler?.postDelayed(this, 2000)
            }
        }
    }

    override fun updatePositionOnScreen() {
        coordinateOnScreen = Point(
            googleMap.projection.toScreenLocation(coordinateOnMap).x,
            googleMap.projection.toScreenLocation(coordinateOnMap).y + yCoordinateOffset
        )
    }
}
