/*
 * Packs three unrelated click handlers into one no-argument function. Its four untyped slots are
 * cast back according to actionId: 0 unlocks a festival sticker package, 1 handles a tap on the
 * dating map control, and any other id switches the home view model to the dating map and runs a
 * delayed zoom. Each caller must put the right objects in owner and data1 to data3 for its id, or
 * the casts throw ClassCastException on invoke. The festival path either unlocks directly or shows
 * a rewarded video whose callback runs StickerUnlockAction.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.databinding.FragmentStickerPageBinding
import com.drasaren.tomodoko.ui.home.DelayedZoomIn
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.ui.marker.clustermanager.AgentClusterManagerV2
import com.google.maps.android.clustering.ClusterItem
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.presentPaywall
import kotlinx.coroutines.launch

internal class StickerUnlockClickLambda(
    private val actionId: Int,
    private val flag: Boolean,
    private val owner: Any?,
    private val data1: Any?,
    private val data2: Any?,
    private val data3: Any?,
) : () -> Unit {
    // The meaning of the four values depends on the action id (0: festival sticker unlock, 1: dating map click).
    constructor(
        ownerValue: Any?,
        value1: Any?,
        value2: Any?,
        value3: Any?,
        flagValue: Boolean,
        action: Int,
    ) : this(action, flagValue, ownerValue, value1, value2, value3)

    /**
     * Builds actionId 2. Flag carries hasClickedDatingMap, and the slots hold the home fragment,
     * map, binding and zoom-finished callback in that order.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        fragment: HomeFragment,
        hasClickedDatingMap: Boolean,
        map: GoogleMap,
        binding: FragmentHomeBinding,
        function: () -> Unit,
    ) : this(
        actionId = 2,
        flag = hasClickedDatingMap,
        owner = fragment,
        data1 = map,
        data2 = binding,
        data3 = function,
    )

    override fun invoke() {
        performAction()
    }

    @Suppress("UNCHECKED_CAST")
    private fun performAction() {
        when (actionId) {
            // Slot layout for id 0 is: owner is the sticker page binding, data1 the package id,
            // data2 the adapter, data3 the fragment. A true flag takes the direct membership
            // unlock. A false flag needs a rewarded video first.
            0 -> if (flag) {
                val binding = owner as FragmentStickerPageBinding
                val stickerId = data1 as Int
                val adapter = data2 as StickerListAdapter
                val fragment = data3 as BaseStickerPageFragment
                binding.stickerUnlockView.visibility = View.GONE
                ChatStickerUtils.unlockFestivalStickersWithMembership(binding.root.context, stickerId)
                adapter.notifyDataSetChanged()
                // The countdown end time is read after the membership unlock and adapter refresh,
                // in the same order StickerUnlockAction uses.
                fragment.bindCountdown(
                    binding = binding,
                    packageId = stickerId!!,
                    unlockTime = ChatStickerUtils.getFestivalStickersAvailableTimestamp(
                        binding.root.context,
                        stickerId,
                    ),
                    adapter = adapter,
                )
                fragment.sendUnlockStickersBroadcast(binding, stickerId)
            } else {
                // Only data3 is cast at this point. The other slots are cast inside the
                // StickerUnlockAction call, whose argument order picks its festival branch.
                val fragment = data3 as BaseStickerPageFragment
                val adViewModel = fragment.adViewModel
                // If no rewarded video is ready, only an error dialog appears and nothing is
                // unlocked.
                if (adViewModel.isGeneralRewardedVideoReady()) {
                    adViewModel.showGeneralRewardedVideo(
                        StickerUnlockAction(
                            owner as FragmentStickerPageBinding,
                            data1 as Int,
                            data2 as StickerListAdapter,
                            fragment,
                        ),
                    )
                } else {
                    with(DialogUtils) {
                        fragment.showDialog(fragment.getString(R.string.error_admob_not_ready))
                    }
                }
            }

            // For id 1 the slot order differs from id 2: data1 is the home binding, data2 the map,
            // data3 the cluster manager.
            1 -> {
                // With flag false, the paywall is presented and the dating map is opened. With
                // flag true, switchMap runs with toDatingMap set to false.
                if (!flag) {
                    val home = owner as HomeFragment
                    home.presentPaywall("bff_map_click_nearby")
                    with(home) {
                        (data1 as FragmentHomeBinding).toDatingMap(data2 as GoogleMap, data3 as AgentClusterManagerV2<ClusterItem>)
                    }
                } else {
                    with(owner as HomeFragment) {
                        (data1 as FragmentHomeBinding).switchMap(
                            toDatingMap = false,
                            data2 as GoogleMap,
                            data3 as AgentClusterManagerV2<ClusterItem>,
                        )
                    }
                }
                // Recorded on both branches, so it is set after any tap handled here.
                SharedPrefUtils.setHasClickedDatingMap(true)
            }

            else -> {
                // Any id other than 0 and 1 reaches this branch, including 2 from the HomeFragment
                // constructor.
                val fragment = owner as HomeFragment
                // The same flag goes to the view model's toDatingMap and selects the large zoom
                // below.
                fragment.viewModel.toDatingMap.invoke(flag)
                val map = data1 as GoogleMap
                val binding = data2 as FragmentHomeBinding
                val function = data3 as () -> Unit
                // The zoom runs in the fragment's lifecycleScope. invoke returns before the zoom
                // finishes, and the zoom is cancelled if that lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    DelayedZoomIn(
                        useLargeZoom = flag,
                        homeFragment = fragment,
                        googleMap = map,
                        binding = binding,
                        onZoomFinished = function,
                    )()
                }
            }
        }
    }
}
