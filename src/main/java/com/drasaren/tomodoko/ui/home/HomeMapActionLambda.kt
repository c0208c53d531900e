/*
 * Runs a home map click action chosen by an integer id. Depending on the id, it logs an event and
 * opens a paywall, bottom sheet, tutorial, dialog or contacts screen through the given fragment.
 * The secondary constructor only swaps the order of the fragment and binding arguments.
 */
package com.drasaren.tomodoko.ui.home

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.dating.booster.BoosterBottomSheet
import com.drasaren.tomodoko.ui.dating.profile.gift.history.GiftHistoryPageBottomSheet
import com.drasaren.tomodoko.ui.invitation.InvitationBottomSheet
import com.drasaren.tomodoko.ui.invitation.contacts.AddFriendByContactsFragment
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The action id selects which home map click handler runs.
class HomeMapActionLambda(
    val binding: FragmentHomeBinding,
    val fragment: HomeFragment,
    val actionId: Int,
) : () -> Unit {

    constructor(fragment: HomeFragment, binding: FragmentHomeBinding, actionId: Int) :
        this(binding, fragment, actionId)

    override fun invoke() {
        // Id 3 has no branch of its own, so it goes to the else branch along with any unknown id.
        when (actionId) {
            0 -> {
                fragment.showFriendCurrentLocationAsPersonalPlacesDialog(binding)
            }

            1 -> {
                binding.root.context.logEvent("bff_map_click_vip")
                // The paywall gets the same event name that was just logged, plus a fixed tag and
                // default paywall type.
                fragment.presentPaywall("bff_map_click_vip", tag = "HomeFragment", defaultPaywallType = "commonPaywall")
                SharedPrefUtils.onSubActButtonClicked()
            }

            2 -> {
                binding.root.context.logEvent("bff_map_click_addfriend")
                InvitationBottomSheet().popup(fragment.childFragmentManager)
            }

            4 -> {
                binding.root.context.logEvent("bff_explore_map_click_booster")
                BoosterBottomSheet().popup(fragment.childFragmentManager)
            }

            5 -> {
                binding.root.context.logEvent("bff_explore_map_click_gift_list")
                GiftHistoryPageBottomSheet().popup(fragment.childFragmentManager)
            }

            6 -> {
                // Passes false to blockAllUIs before the tutorial is shown.
                fragment.viewModel.blockAllUIs.invoke(false)
                fragment.showMapTutorial(binding)
            }

            7 -> {
                try {
                    ContextCompat.checkSelfPermission(binding.root.context, Manifest.permission.READ_CONTACTS)
                        .let {
                            // The contacts screen opens only when permission is granted and the
                            // fragment's state is not yet saved. Otherwise the permission request
                            // is launched, even when permission is already granted but the state
                            // is saved.
                            if (it == PackageManager.PERMISSION_GRANTED && !fragment.isStateSaved) {
                                AddFriendByContactsFragment().also { popUpFragment ->
                                    popUpFragment.popup(fragment.childFragmentManager)
                                }
                            } else {
                                fragment.contactPermissionRequest.launch(
                                    arrayOf(Manifest.permission.READ_CONTACTS)
                                )
                            }
                        }
                } catch (e: Exception) {
                    // Any exception from the permission check, popup or launch is recorded to
                    // Crashlytics and not rethrown.
                    e.recordExceptionToCrashlytics()
                }
            }

            else -> {
                // Both calls are binding extensions resolved in the fragment's scope, and the
                // place icon screen opens only when isShowSpecialPlaceRewardedVideo returns false.
                if (!with(fragment) { binding.isShowSpecialPlaceRewardedVideo() }) {
                    with(fragment) { binding.toPlaceIconFragment() }
                }
            }
        }
    }
}
