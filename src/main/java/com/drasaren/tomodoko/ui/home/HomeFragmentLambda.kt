/*
 * Single-argument callback whose behaviour is picked by caseIndex, which is fixed at construction.
 * Each case casts the argument to the type it expects (location, bundle, flag, number, profile
 * response, invitation result, user location or membership) and routes it to the home fragment,
 * its view model or a popup. Three private helpers switch on caseIndex again, so one helper does
 * different work for each index that calls it. The result is Unit except in cases 1 and 2, which
 * return the location result or null. Case 11's "viewHistory" path builds a new instance with
 * index 10 to act on the observed flag.
 */
package com.drasaren.tomodoko.ui.home

import android.location.Location
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.data.repo.ActionLambda
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.GetProfileByHandleOrEmailResponse
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.enums.InvitationSendingResultType
import com.drasaren.tomodoko.ui.InvitationSendingResult
import com.drasaren.tomodoko.ui.invitation.InvitationBottomSheet
import com.drasaren.tomodoko.ui.invitation.friendrequest.UserSearchResultFragment
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryFragment
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.executeClickEvent
import com.drasaren.tomodoko.utility.observeOnce
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

/**
 * Extends the Kotlin runtime Lambda with arity 1 and implements Function1, so an instance can be
 * passed wherever a one-argument function is expected; callers must pass the type the chosen case
 * casts to, or the cast throws.
 */
class HomeFragmentLambda(
    private val fragment: HomeFragment,
    private val caseIndex: Int,
) : Lambda<Any?>(
    1,
), Function1<Any?, Any?> {
    /**
     * Returns Unit for every case except 1 and 2, which return their argument when it is a
     * UserLocationsResult and null otherwise.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            15 -> {
                // In this branch caseIndex is 15, so the inner when below takes the else path and
                // only updates the local location; a null location does nothing.
                val location = p1 as Location?
                when (caseIndex) {
                    5 -> {
                        if (location != null) {
                            try {
                                fragment.viewModel.updateSelfStatus(location)
                            } catch (e: Exception) {
                                // Failures while updating the own status are ignored
                            }
                        }
                    }

                    else -> {
                        if (location != null) {
                            // Pass the location to view model
                            fragment.viewModel.updateLocalLocation(location)
                        }
                    }
                }
            }

            11 -> {
                // With caseIndex 11 the helper runs its eventType switch, which dereferences the
                // bundle with !!, so a null bundle throws here.
                handleEvent(p1 as Bundle?)
            }

            10 -> {
                // Non-null cast, so a null argument throws; false leaves the popup closed.
                if (p1 as Boolean) {
                    ViewHistoryFragment().popup(fragment.childFragmentManager)
                }
            }

            9 -> {
                // With caseIndex 9 the helper tries the rewarded video. Any unlisted index reaches
                // the else branch below and runs ShowDatingFragmentAction instead.
                showRewardedVideoOrDialog((p1 as Number).toInt())
            }

            8 -> {
                // caseIndex 8 reaches the helper's else branch: true shows a secondary dialog with
                // two strings, false a single-message dialog, and null throws there.
                showLoadingOrDialog(p1 as Boolean?)
            }

            7 -> {
                // caseIndex 7 makes the helper set the fragment's loading state, which needs a
                // non-null value.
                showLoadingOrDialog(p1 as Boolean?)
            }

            6 -> {
                // The number is only cast, never used: the same dialog appears for any Int or
                // null, and a value of another type throws.
                p1 as Int?
                with(DialogUtils) {
                    fragment.showDialog(fragment.getString(2132018139))
                }
            }

            5 -> {
                // Here caseIndex is 5, so the inner when takes its first branch: a non-null
                // location updates the user's own status, and a null one does nothing.
                val location = p1 as Location?
                when (caseIndex) {
                    5 -> {
                        if (location != null) {
                            try {
                                fragment.viewModel.updateSelfStatus(location)
                            } catch (e: Exception) {
                                // Failures while updating the own status are ignored
                            }
                        }
                    }

                    else -> {
                        if (location != null) {
                            // Pass the location to view model
                            fragment.viewModel.updateLocalLocation(location)
                        }
                    }
                }
            }

            4 -> {
                // caseIndex 4 makes the helper open the special places sheet with its tutorial
                // flag set; the Boolean argument is not read.
                showLoadingOrDialog(p1 as Boolean?)
            }

            3 -> {
                // A null bundle is tolerated here, unlike case 11, because the helper's caseIndex
                // 3 branch checks for null before reading the flag.
                handleEvent(p1 as Bundle?)
            }

            14 -> {
                // Non-null cast; of the two callbacks handed to the unblock dialog, the first does
                // nothing and the second runs ActionLambda case 24's sibling, index 25, with the
                // fragment and this response.
                val response = p1 as GetProfileByHandleOrEmailResponse
                if (response.isBlocking) {
                    // Show dialog to unblock
                    DialogUtils.showUnblockDialog(
                        fragment.requireContext(),
                        false,
                        {},
                        { ActionLambda(25, fragment, response)() },
                    )
                } else {
                    // If not, open search fragment and pass profile data to it
                    UserSearchResultFragment().popup(
                        fragment.childFragmentManager,
                        Bundle().apply {
                            // Bundle lookups go by key string, so renaming any of these three keys
                            // breaks the popup's reading of them unless the reader changes too.
                            putParcelable("profile", response.profile)
                            putBoolean("isFromSharedLink", true)
                            putString("addFriendEvent", "bff_addfriend_by_deeplink")
                        },
                    )
                }
            }

            13 -> {
                val profile = p1 as AgentProfile
                // Non-null cast, so a null argument throws before any reminder dialog is shown.
                fragment.showBlockedReminderDialog(profile)
            }

            12 -> {
                // A null result shows nothing.
                val result = p1 as InvitationSendingResult?
                if (result != null) {
                    // Each listed result type maps to its own string; any other type, UNKNOWN
                    // included, gets the fallback string.
                    val message = when (result.type) {
                        InvitationSendingResultType.SUCCESS -> fragment.getString(2132018363)
                        InvitationSendingResultType.AGENT_NOT_EXIST -> fragment.getString(2132019427)
                        InvitationSendingResultType.DATA_INPUT_ERROR_OR_ALREADY_REQUIRED -> fragment.getString(2132017588)
                        InvitationSendingResultType.INVALID_PHONE_NUMBER -> fragment.getString(2132018343)
                        InvitationSendingResultType.CANNOT_ADD_SELF -> fragment.getString(2132017428)
                        InvitationSendingResultType.ALREADY_REQUESTED -> fragment.getString(2132017689)
                        InvitationSendingResultType.ALREADY_FRIEND -> fragment.getString(2132017298)
                        InvitationSendingResultType.TOO_MANY_REQUEST -> fragment.getString(2132018950)
                        else -> fragment.getString(2132018354)
                    }
                    // UNKNOWN results compute the fallback message but show no dialog, so their
                    // dismiss action never runs.
                    if (result.type != InvitationSendingResultType.UNKNOWN) {
                        with(DialogUtils) {
                            // The dismiss callback runs ActionLambda case 24 with the result and
                            // fragment, so follow-up work is tied to closing this dialog.
                            fragment.showDialog(
                                message,
                                btnText = fragment.getString(2132017676),
                                onDismissed = { ActionLambda(24, result, fragment)() },
                            )
                        }
                    }
                }
            }

            2 -> {
                // Safe cast: an argument of any other type yields null with no side effect; a
                // match is edited with the false flag and returned unchanged.
                return (p1 as? UserLocationsResult)?.also {
                    fragment.onEditSpecialLandmark(it, false)
                }
            }

            1 -> {
                return (p1 as? UserLocationsResult)?.also {
                    // Opens map navigation to the result's position and returns the same result.
                    fragment.openMapNavigationIntent(it.getPosition())
                }
            }

            0 -> {
                // The membership is cast but ignored; any Membership or null triggers the
                // prompt-page randomizer.
                p1 as Membership?
                fragment.viewModel.setRandomizedPromptPage.invoke()
            }

            else -> {
                // The argument must be a non-null Number; it is truncated to Int before being
                // handed on.
                showRewardedVideoOrDialog((p1 as Number).toInt())
            }
        }
        return Unit
    }

    /**
     * Shared by cases 4, 7 and 8; only 7 and 8 read the flag, and both require it to be non-null.
     */
    private fun showLoadingOrDialog(it: Boolean?) {
        when (caseIndex) {
            4 -> {
                SpecialPlacesBottomSheet().popup(
                    fragment.childFragmentManager,
                    bundleOf("shouldShowTutorial" to true),
                )
            }

            7 -> {
                fragment.showLoading(it!!)
            }

            else -> {
                if (it!!) {
                    with(DialogUtils) {
                        fragment.showSecondaryDialog(
                            fragment.getString(2132018082),
                            fragment.getString(2132018081),
                        )
                    }
                } else {
                    with(DialogUtils) {
                        fragment.showDialog(fragment.getString(2132017739))
                    }
                }
            }
        }
    }

    /**
     * Shared by cases 3 and 11; every index other than 3 runs the eventType switch, where a
     * missing or unlisted event type does nothing.
     */
    private fun handleEvent(extras: Bundle?) {
        when (caseIndex) {
            3 -> {
                // Open the special place list when the event comes from a friend marker
                if (extras != null && extras.getBoolean("isFromFriendMarker")) {
                    SpecialPlacesBottomSheet().popup(fragment.childFragmentManager)
                }
            }

            else -> {
                // Handle the event by its type
                when (extras!!.getString("eventType")) {
                    "sharing" -> {
                        // Runs in the fragment's lifecycle scope, so the share action is cancelled
                        // when that lifecycle is destroyed.
                        fragment.lifecycleScope.launch {
                            fragment.ShareAppLinkAction()
                        }
                    }

                    "explore" -> {
                        // Fires only when the dating map flag is exactly false, not null, and the
                        // map exists; if the binding is not a FragmentHomeBinding nothing happens.
                        if (fragment.viewModel.isDatingMap.value == false && fragment.mGoogleMap != null) {
                            (fragment.mbinding as? FragmentHomeBinding)?.btnDatingMap?.executeClickEvent()
                        }
                    }

                    "invitations" -> {
                        InvitationBottomSheet().popup(fragment.childFragmentManager)
                    }

                    "subscription" -> {
                        // Users who already have a membership skip the paywall.
                        if (!SharedPrefUtils.hasMembership()) {
                            fragment.presentPaywall(
                                "iaa_subscription",
                                tag = "IAA",
                                defaultPaywallType = "commonPaywall",
                            )
                        }
                    }

                    "viewHistory" -> {
                        // Reads the flag once on the view lifecycle and hands it to a new instance
                        // with index 10, which opens the view history popup only when it is true.
                        fragment.viewModel.isViewHistoryEnabled.observeOnce(fragment.viewLifecycleOwner) { HomeFragmentLambda(fragment, 10)(it) }
                    }
                }
            }
        }
    }

    /**
     * Shared by case 9 and the else branch; type is the number taken from the argument.
     */
    private fun showRewardedVideoOrDialog(type: Int) {
        when (caseIndex) {
            9 -> {
                // Show the rewarded video ad when it is ready
                if (fragment.adViewModel.isGeneralRewardedVideoReady()) {
                    // The ad callback receives the same type with 0 as its second argument.
                    fragment.adViewModel.showGeneralRewardedVideo(AdCountIncrementer(type, 0))
                } else {
                    with(DialogUtils) {
                        fragment.showDialog(fragment.getString(2132018648))
                    }
                }
            }

            else -> {
                // Runs in the fragment's lifecycle scope, so the dating action stops if the
                // fragment is destroyed.
                fragment.lifecycleScope.launch {
                    ShowDatingFragmentAction(type, fragment)()
                }
            }
        }
    }
}
