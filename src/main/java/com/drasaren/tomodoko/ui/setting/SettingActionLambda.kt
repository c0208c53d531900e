/*
 * Sends many unrelated actions through one callable: actionType picks a branch, and target is cast
 * to the type that branch expects. invoke sends 2, 3, 4 and 8 to rootContext, which returns the
 * context of a view holder's root view. It computes 26, 28 and any unlisted value directly, and
 * passes the rest to handleAction, which performs a side effect and yields Unit. Each actionType
 * must be paired with a target of the matching type, or the cast throws ClassCastException.
 */
package com.drasaren.tomodoko.ui.setting

import android.content.Context
import android.opengl.GLES20
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope

import com.drasaren.tomodoko.backend.BffBackend
import com.drasaren.tomodoko.databinding.BottomSheetUpgradePlanBinding
import com.drasaren.tomodoko.databinding.FragmentFeatureBasedSubscriptionBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.setting.aboutus.SettingAboutUsPageFragment
import com.drasaren.tomodoko.ui.setting.account.viewholder.AccountInfoViewHolder
import com.drasaren.tomodoko.ui.setting.account.viewholder.AccountPhoneViewHolder
import com.drasaren.tomodoko.ui.setting.account.viewholder.DebugInfoViewHolder
import com.drasaren.tomodoko.ui.setting.mapcustomize.MapCustomizationViewModel
import com.drasaren.tomodoko.ui.setting.notification.InstantNotificationFriendBottomSheet
import com.drasaren.tomodoko.ui.setting.notification.SettingNotificationPageFragment
import com.drasaren.tomodoko.ui.setting.notification.adapter.NotificationOptionViewHolder
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialBottomSheet
import com.drasaren.tomodoko.ui.setting.privacy.PrivacySettingsBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlaceInfoFragment
import com.drasaren.tomodoko.ui.setting.specialplace.edit.postPlaceInstructionFinished
import com.drasaren.tomodoko.ui.setting.specialplace.edit.PlaceSetupSuccessFragment
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SelectPlaceIconBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditedManager
import com.drasaren.tomodoko.ui.startusing.StartUsingFragment
import com.drasaren.tomodoko.ui.stay.uncehck.ClearPlaceResultsCoroutine
import com.drasaren.tomodoko.ui.stay.uncehck.EditStayViewModel
import com.drasaren.tomodoko.ui.subscription.SubscriptionCompletedFragment
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanBottomSheet
import com.drasaren.tomodoko.ui.subscription.familyplan.events.GotInvitedIntoPlanFragment
import com.drasaren.tomodoko.ui.subscription.familyplan.invitation.InvitePlanMemberBottomSheet
import com.drasaren.tomodoko.ui.subscription.familyplan.selector.FamilyPlanSelectorFragment
import com.drasaren.tomodoko.ui.subscription.feature.FeatureBasedSubscriptionFragment
import com.drasaren.tomodoko.ui.subscription.membership.MembershipBottomSheet
import com.drasaren.tomodoko.ui.subscription.upgrade.UpgradePlanBottomSheet
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.logToAnalytics
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2
import com.otaliastudios.opengl.buffer.GlShaderStorageBuffer
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.geometry.SegmentF

import io.ktor.client.engine.android.AndroidClientEngine
import io.ktor.client.utils.clientDispatcher

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.math.pow
import kotlin.math.sqrt

class SettingActionLambda(
    val target: Any,
    val actionType: Int,
) : () -> Any {
    /**
     * The opt-in is needed for ktor's internal clientDispatcher, used in the fallback branch. That
     * branch is reached by any actionType not listed, such as a negative value or one above 28.
     */
    @OptIn(io.ktor.util.InternalAPI::class)
    override fun invoke(): Any {
        return when (actionType) {
            2, 3, 4, 8 -> rootContext()
            // Builds a backend client from the status manager's applicationContext, making a new
            // instance on each call.
            26 -> (target as StatusUpdateManagerV2).run {
                BffBackend(applicationContext)
            }

            // Returns the Euclidean length of the segment from (ix, iy) to (jx, jy). For (0, 0)
            // and (3, 4) that is sqrt(9 + 16) = 5.
            28 -> (target as SegmentF).run {
                sqrt((ix - jx).pow(2) + (iy - jy).pow(2))
            }

            // handleAction returns Unit for these actions, so the caller gets Unit as the Any
            // result.
            0, 1, in 5..7, in 9..25, 27 -> handleAction()
            else -> Dispatchers.clientDispatcher(
                (target as AndroidClientEngine).config.threadsCount,
                "ktor-android-dispatcher"
            )
        }
    }

    /**
     * Only 2, 3 and 4 have their own branch. 8 and any other value fall through to the
     * notification option view holder.
     */
    fun rootContext(): Context {
        return when (actionType) {
            2 -> (target as AccountInfoViewHolder).binding.root.context
            3 -> (target as AccountPhoneViewHolder).binding.root.context
            4 -> (target as DebugInfoViewHolder).binding.root.context
            else -> (target as NotificationOptionViewHolder).binding.root.context
        }
    }

    /**
     * Performs the side effect for one action type. When called from invoke, 27 is the only value
     * that reaches the else branch.
     */
    fun handleAction() {
        when (actionType) {
            0 -> (target as SettingBottomSheet).hideBottomSheet()
            1 -> (target as SettingAboutUsPageFragment).hideBottomSheet()
            5 -> (target as MapCustomizationViewModel)._mapOptionUpdatedEvent.postValue(true)
            6 -> (target as InstantNotificationFriendBottomSheet).hideBottomSheet()
            7 -> (target as SettingNotificationPageFragment).hideBottomSheet()
            9 -> (target as FreeTrialBottomSheet).dismiss()
            10 -> (target as PrivacySettingsBottomSheet).hideBottomSheet()
            11 -> (target as SpecialPlaceInfoFragment).dismiss()
            12 -> (target as PlaceSetupSuccessFragment).dismiss()
            13 -> (target as SelectPlaceIconBottomSheet).dismiss()
            14 -> {
                val specialPlaceEditedManager = target as SpecialPlaceEditedManager
                // The coroutine runs in the manager's external scope, so handleAction returns
                // before the place instruction is posted.
                specialPlaceEditedManager.externalScope.launch {
                    postPlaceInstructionFinished(specialPlaceEditedManager)
                }
            }

            15 -> (target as StartUsingFragment).toLoginFlow()
            16 -> {
                val editSpecialPlaceViewModel = target as EditStayViewModel
                // Clearing runs in the view model's scope, so it is cancelled along with the view
                // model and finishes after handleAction returns.
                editSpecialPlaceViewModel.viewModelScope.launch {
                    ClearPlaceResultsCoroutine(editSpecialPlaceViewModel).execute()
                }
            }

            17 -> {
                (target as SubscriptionCompletedFragment).apply {
                    // The completed fragment is dismissed first. The follow-up sheet is then shown
                    // with the same parent fragment manager.
                    dismiss()
                    if (isFamilyPlan) {
                        // A family plan needs familyId: a null value throws at the !! before the
                        // sheet opens. The tutorial flag is always passed as true.
                        FamilyPlanBottomSheet().popup(
                            parentFragmentManager,
                            bundleOf(
                                "familyId" to familyId!!,
                                "shouldShowTutorial" to true
                            )
                        )
                    } else {
                        MembershipBottomSheet().popup(parentFragmentManager)
                    }
                }
            }

            18 -> (target as GotInvitedIntoPlanFragment).viewModel.accept()
            19 -> (target as InvitePlanMemberBottomSheet).hideBottomSheet()
            20 -> (target as FamilyPlanSelectorFragment).hideBottomSheet()
            // Cases 21 and 24 show the same premium benefit dialog and differ only in which
            // binding supplies the context.
            21 -> DialogUtils.showMembershipBenefitDialog(
                (target as FragmentFeatureBasedSubscriptionBinding).root.context,
                MembershipType.PREMIUM.type
            )

            22 -> (target as FeatureBasedSubscriptionFragment).dismiss()
            23 -> (target as MembershipBottomSheet).hideBottomSheet()
            24 -> DialogUtils.showMembershipBenefitDialog(
                (target as BottomSheetUpgradePlanBinding).root.context,
                MembershipType.PREMIUM.type
            )

            25 -> {
                (target as UpgradePlanBottomSheet).apply {
                    // The upgrade is requested before the click is logged, and the log carries the
                    // same billing period under billing_period.
                    billingViewModel.upgradePlan(requireActivity(), billingPeriod)
                    val bundle = Bundle().apply {
                        putString("billing_period", billingPeriod)
                    }
                    requireContext().logToAnalytics("click_upgrade", bundle)
                }
            }

            else -> (target as GlShaderStorageBuffer).run {
                // Inside run the receiver is the buffer, so target, size and usage are the
                // buffer's own values, not this class's target. Null data allocates size bytes
                // without filling them, and checkGlError then checks for a GL error raised by the
                // call.
                GLES20.glBufferData(target, size, null, usage)
                Egloo.checkGlError("glBufferData")
            }
        }
    }
}
