/*
 * Renders a map marker cluster as a bottom sheet listing the people in it. show() stores the
 * cluster, sets the title and an optional landmark subtitle, and fills two lists: one of the
 * people and one grouping them by how long they have stayed. It then makes the view visible and
 * collapses the sheet. The host supplies click callbacks through setOnClickEvent and should
 * forward sheet state changes to onStateChanged so the close button and drag bar follow the sheet.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet.cluster

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.ClusterBottomSheetBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.home.bottomsheet.cluster.adapter.ClusterDurationAdapter
import com.drasaren.tomodoko.ui.home.bottomsheet.cluster.adapter.ClusterFriendListAdapter
import com.drasaren.tomodoko.ui.home.bottomsheet.cluster.data.AgentDurationData
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class ClusterBottomSheet(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    private val binding: ClusterBottomSheetBinding? = ClusterBottomSheetBinding.inflate(LayoutInflater.from(context), this, true)
    private var onFriendClick: ((Agent) -> Unit)? = null
    private var clusterFriendListAdapter: ClusterFriendListAdapter? = null
    private var clusterDurationAdapter: ClusterDurationAdapter? = null
    /**
     * Looked up again on every access, so the view's layout params must carry a
     * BottomSheetBehavior from its CoordinatorLayout parent; otherwise BottomSheetBehavior.from
     * throws.
     */
    private val behavior: BottomSheetBehavior<ClusterBottomSheet> get() = BottomSheetBehavior.from(this)
    var cluster: Cluster<*>? = null
    /**
     * Dragging, settling and half-expanded states all count as not showing.
     */
    val isShowing get() = behavior.state == BottomSheetBehavior.STATE_COLLAPSED || behavior.state == BottomSheetBehavior.STATE_EXPANDED

    init {
        // Invisible rather than gone, so the sheet keeps its layout size until show() makes it
        // visible.
        isInvisible = true
    }

    fun addBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) =
        behavior.addBottomSheetCallback(callback)

    fun hide() {
        if (behavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Not registered here; the host calls it from its own callback. Only STATE_EXPANDED shows the
     * close button and shadow and hides the drag bar, and every other state reverses this.
     */
    fun onStateChanged(newState: Int) {
        val isExpanded = newState == BottomSheetBehavior.STATE_EXPANDED
        binding?.apply {
            btnClose.isVisible = isExpanded
            bottomShadowView.isVisible = isExpanded
            dragBar.isGone = isExpanded
        }
    }

    fun setOnClickEvent(
        navigateEvent: (LatLng) -> Unit,
        onFriendClick: (Agent) -> Unit,
    ) {
        binding?.apply {
            // The position is read at click time, so it follows the latest cluster passed to
            // show(); nothing happens while cluster is null.
            btnNavigator.setOnSingleClickListener { cluster?.position?.let { navigateEvent(it) } }
            btnClose.setOnSingleClickListener { hide() }
        }
        this@ClusterBottomSheet.onFriendClick = onFriendClick
    }

    /**
     * Buckets the elapsed time into a label. For example, a stay that started 90 minutes ago gives
     * 5,400,000 ms, which falls in the hours branch as 5,400,000 / 3,600,000 = "1". A null start,
     * an elapsed time under 60 s, or a start in the future (negative elapsed time) gives the
     * just-arrived label.
     */
    private fun getFormatStayStartAt(stayStartAt: Long?): String {
        context ?: return ""
        return if (stayStartAt != null) {
            val stayTime = System.currentTimeMillis().minus(stayStartAt)
            when {
                stayTime < 60 * 1000 -> context.getString(R.string.cluster_just_arrive)
                stayTime < 60 * 60 * 1000 -> String.format(
                    context.getString(R.string.cluster_time_m),
                    (stayTime / (60 * 1000)).toInt().toString()
                )

                stayTime < 24 * 60 * 60 * 1000 -> String.format(
                    context.getString(R.string.cluster_time_h),
                    (stayTime / (60 * 60 * 1000)).toInt().toString()
                )

                // The L suffix keeps this product in Long, because the year's milliseconds do not
                // fit in Int.
                stayTime < 365 * 24 * 60 * 60 * 1000L -> String.format(
                    context.getString(R.string.cluster_time_d),
                    (stayTime / (24 * 60 * 60 * 1000)).toInt().toString()
                )

                else -> String.format(
                    context.getString(R.string.cluster_time_y),
                    (stayTime / (365 * 24 * 60 * 60 * 1000L)).toInt().toString()
                )
            }
        } else {
            context.getString(R.string.cluster_just_arrive)
        }
    }


    /**
     * Public so the list adapter can call it through a method reference; it does nothing until
     * setOnClickEvent has run.
     */
    fun onFriendClick(agent: Agent) {
        onFriendClick?.invoke(agent)
    }

    private fun setClusterFriendListAdapter(agentList: List<Agent>) {
        binding?.apply {
            // A new adapter is created and attached on every cluster update.
            clusterFriendListAdapter = ClusterFriendListAdapter(this@ClusterBottomSheet::onFriendClick)
            friendListRecyclerView.run {
                itemAnimator = null
                adapter = clusterFriendListAdapter
            }
            // Current user first, then the longest stays
            val mutableList = agentList.sortedByDescending { it.stayStartAt }
                .sortedByDescending { it.uid == SharedPrefUtils.UID }
            // Both sorts are stable, so the current user moves to the front while the rest keep
            // the first order: latest stayStartAt first, with null starts last.
            clusterFriendListAdapter?.submitList(mutableList)
        }
    }

    private fun setDurationAdapter(agentList: List<Agent>) {
        clusterDurationAdapter = ClusterDurationAdapter()
        binding?.durationRecyclerView?.run {
            itemAnimator = null
            adapter = clusterDurationAdapter
        }
        val agentMap = mutableMapOf<String, MutableList<Agent>>()
        // Null starts come first, then the latest starts. Because the sort is stable, the groups
        // below are built in that order.
        val agents = agentList.sortedByDescending { it.stayStartAt }
            .sortedByDescending { it.stayStartAt == null }
        // Group agents by their formatted stay duration
        agents.forEach { agent ->
            val format = getFormatStayStartAt(agent.stayStartAt)
            // mutableMapOf keeps insertion order, so each group appears where its first agent did.
            // Agents whose times give the same label share one group.
            if (agentMap[format].isNullOrEmpty()) {
                agentMap[format] = mutableListOf()
            }
            agentMap[format]?.add(agent)
        }
        val dataList = mutableListOf<AgentDurationData>()
        agentMap.entries.forEach { entry ->
            val key = entry.key
            val value = entry.value
            // One entry per distinct duration label, holding its agents in the sorted order.
            dataList.add(AgentDurationData(key, value))
        }
        clusterDurationAdapter?.submitList(dataList)

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateCluster(cluster: Cluster<*>) {
        // Only Agent items are counted and listed, while the landmark is taken from items that are
        // UserLocationsResult.
        val clusterItems = arrayListOf<Agent>()
        this@ClusterBottomSheet.cluster = cluster
        cluster.items.forEach { item ->
            if (item is Agent) clusterItems.add(item)
        }
        val landmark = cluster.items.firstOrNull { it is UserLocationsResult && !it.name.isNullOrEmpty() } as? UserLocationsResult
        binding?.apply {
            context ?: return@apply

            // If the current user is here with others, the title counts the others, so three
            // agents including the user show 2. If the user is alone, the title shows their own
            // location. If the user is absent, it counts every agent.
            val myCluster = clusterItems.firstOrNull { it.uid == SharedPrefUtils.UID }
            myCluster?.let {
                if (clusterItems.size > 1) {
                    titleTextView.text = String.format(
                        context.getString(R.string.cluster_other_members),
                        clusterItems.size - 1
                    )
                } else {
                    titleTextView.text = context.getString(R.string.cluster_your_location)
                }
            } ?: run {
                titleTextView.text = String.format(
                    context.getString(R.string.cluster_multi_members),
                    clusterItems.size
                )
            }

            landmark?.let { result ->
                result.mapIconResource?.let {
                    specialLandmarkIcon.setImageResource(it)
                }
                subtitleTextView.text = String.format(
                    context.getString(R.string.title_user_location_result),
                    result.getPlaceDesc(context)
                )
            }
            // Reset on every update so the landmark from an earlier cluster does not stay visible.
            subtitleTextView.isVisible = landmark != null
            specialLandmarkIcon.isVisible = landmark != null

            setClusterFriendListAdapter(clusterItems)
            setDurationAdapter(clusterItems)
        }

    }

    /**
     * The content is filled in before the sheet is made visible and collapsed, so it never shows
     * the previous cluster's data.
     */
    fun show(cluster: Cluster<*>) {
        updateCluster(cluster)
        isVisible = true
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
