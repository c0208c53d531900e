/*
 * Runs one of four UI actions, chosen by caseIndex, as a single no-argument function, with its
 * untyped constructor arguments cast to different types in each case. Cases 0 and 1 either move
 * the drag-to-zoom target to the candidate position nearest the camera target, or hide the special
 * landmark sheet and stop focusing. Case 2 opens the inactive-reason dialog. Any other index
 * starts the family plan invite tutorial, or unblocks the UI when there is no tutorial data.
 */
package com.drasaren.tomodoko.ui.footprint

import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.home.DragToZoomConstraintLayout
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.ui.marker.AgentClusterView
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanBottomSheet
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanMemberAdapter
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanTutorial
import com.drasaren.tomodoko.ui.subscription.familyplan.startFamilyPlanTutorial
import com.drasaren.tomodoko.utility.isOnScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FocusActionLambda(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val binding: Any?,
    private val map: Any?,
    private val extra: Any?
) : () -> Unit {
    override fun invoke() {
        when(caseIndex) {
            0 -> {
                val fragment = receiver as FootprintFragment
                val fullBinding = binding as FragmentFootprintBinding
                // The tip view is hidden on every call in this case, before the focus state is
                // checked.
                fragment.bindTipViewVisible(fullBinding, false)
                // The outer branch covers both "no landmark" and "landmark with an empty name".
                // The inner check then acts only when there is no landmark at all, so a landmark
                // with an empty name does nothing.
                if (fragment.focusLandmark == null || fragment.focusLandmark?.name.isNullOrEmpty()) {
                    if (fragment.focusLandmark == null) {
                        // collect the candidate positions: own agent, special landmarks and user locations
                        val landmarks = mutableListOf<LatLng>()
                        val specialLandmarks =
                            fragment.viewModel.specialLandmarkList.value?.toMutableList()

                        fragment.selfAgent?.let { it1 ->
                            landmarks.add(it1.position)
                        }
                        specialLandmarks?.forEach { specialLandmarkItem ->
                            landmarks.add(specialLandmarkItem.position)
                        }

                        fragment.viewModel.userLocationsResult.value?.forEach { agent2 ->
                            landmarks.add(agent2.position)
                        }
                        val map = map as GoogleMap
                        // the candidate closest to the camera target
                        val newPosition = landmarks.minByOrNull {
                            SphericalUtil.computeDistanceBetween(map.cameraPosition.target, it)
                        }
                        // The target only moves when the chosen position is visible in the current
                        // map viewport.
                        if (map.isOnScreen(newPosition)) {
                            (extra as DragToZoomConstraintLayout).setTargetPosition(newPosition)
                        }
                    }
                } else {
                    // Hiding the sheet before stopFocusLandmark means leaving focus always closes
                    // the landmark sheet first.
                    fullBinding.bottomSheetSpecialLandmark.hide()
                    fragment.stopFocusLandmark(fullBinding)
                }
            }
            1 -> {
                val homeFragment = receiver as HomeFragment
                if (homeFragment.focusLandmark == null || homeFragment.focusLandmark?.name.isNullOrEmpty()) {
                    // Snapping is also skipped while an agent is focused, not only while a
                    // landmark is.
                    if (homeFragment.focusLandmark == null && homeFragment.viewModel.focusedAgent.value == null) {
                        // collect the candidate positions: clusters, shown agents and special landmarks
                        val landmarks = mutableListOf<LatLng>()
                        val agentClusterViews =
                            (binding as FragmentHomeBinding).mapOverlayView.getAgentClusters()
                        val specialLandmarkList =
                            homeFragment.viewModel.specialLandmarkList.value?.toMutableList()
                        // The shown agents are copied into a mutable list so that clustered agents
                        // can be removed without touching displayAgents. The user's own agent is
                        // appended to the same list.
                        val agentListItems = homeFragment.displayAgents.toMutableList()
                        homeFragment.selfAgent?.let { it1 ->
                            agentListItems.add(it1)
                        }
                        // isDatingMap must already hold a value. On a dating map, clusters and
                        // special landmarks are not candidates, so only the individual shown
                        // agents count.
                        if(!homeFragment.viewModel.isDatingMap.value!!){
                            for (agent in agentClusterViews) {
                                // Cluster views are held as map values. Entries that are not
                                // AgentClusterView are skipped.
                                val view = agent.value as? AgentClusterView
                                if (view != null) {
                                    val clusterView = view
                                    val landmark = clusterView.cluster.position
                                    landmarks.add(landmark)
                                    // Each cluster contributes its own position and removes the
                                    // agent whose uid matches the cluster's first item, so that
                                    // agent is not also counted on its own.
                                    agentListItems.removeIf {
                                        it.uid == (clusterView.cluster.items.first() as Agent).uid
                                    }
                                }
                            }
                        }
                        // Agents whose shouldShow is false never become candidates.
                        agentListItems.forEach { agent ->
                            if (agent.shouldShow) {
                                landmarks.add(agent.position)
                            }
                        }
                        if(!homeFragment.viewModel.isDatingMap.value!!){
                            specialLandmarkList?.forEach { specialLandmarkItem ->
                                landmarks.add(specialLandmarkItem.position)
                            }
                        }
                        val map = map as GoogleMap
                        // the candidate closest to the camera target
                        val newPosition = landmarks.minByOrNull {
                            SphericalUtil.computeDistanceBetween(map.cameraPosition.target, it)
                        }
                        if (map.isOnScreen(newPosition)) {
                            (extra as DragToZoomConstraintLayout).setTargetPosition(newPosition)
                        }
                    }
                } else {
                    val newMap = (binding as FragmentHomeBinding)
                    newMap.bottomSheetSpecialLandmark.hide()
                    // stopFocusLandmark is called as an extension from HomeFragment's scope, so it
                    // needs the with block.
                    with(homeFragment) { newMap.stopFocusLandmark() }
                }
            }
            2 -> {
                val it = receiver as Agent
                // A reason id is passed only for an inactive agent, where it is the agent's uid.
                // Active agents get null.
                val reasonId = if (!it.isActive) it.uid else null
                //show the dialog
                with(binding as HomeFragment) {
                    (map as FragmentHomeBinding).openInactiveReasonDialog((extra as Agent).name, reasonId, null)
                }
            }
            else -> {
                val actionId = (receiver as FamilyPlanMemberAdapter).getInviteOptionTutorialData()
                val fragment = binding as FamilyPlanBottomSheet
                if (actionId != null) {
                    // Launching in the fragment's lifecycleScope ties the tutorial to the bottom
                    // sheet's lifecycle, and Main keeps the work on the UI thread.
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        (map as FamilyPlanTutorial).startFamilyPlanTutorial(actionId, extra as BottomSheetFamilyPlanBinding, fragment)
                    }
                } else {
                    // With no tutorial data, the UI block is released and the tutorial reference
                    // is cleared, so the sheet leaves tutorial mode.
                    fragment.viewModel.blockAllUi.invoke(false)
                    fragment.tutorial = null
                }
            }
        }
    }
}
