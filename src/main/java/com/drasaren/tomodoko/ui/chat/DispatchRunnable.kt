package com.drasaren.tomodoko.ui.chat

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.android.billingclient.api.BillingResult
import com.google.android.material.textfield.TextInputEditText
import com.drasaren.tomodoko.data.repo.ActionLambda
import com.drasaren.tomodoko.databinding.BottomSheetChatBinding
import com.drasaren.tomodoko.databinding.DialogInstantNotificationTutorialBinding
import com.drasaren.tomodoko.databinding.FragmentAcceptGiftResultBinding
import com.drasaren.tomodoko.databinding.FragmentSendGiftResultBinding
import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.CloseBtnSearchView
import com.drasaren.tomodoko.ui.dating.profile.gift.SendGiftResultFragment
import com.drasaren.tomodoko.ui.dating.profile.gift.history.AcceptGiftResultFragment
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial
import com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed.SocialFeedFriendFilterFragment
import com.drasaren.tomodoko.ui.marker.AgentMarkerView
import com.drasaren.tomodoko.ui.marker.CheckedMarkerView
import com.drasaren.tomodoko.ui.marker.FootprintMapOverlayLayout
import com.drasaren.tomodoko.ui.marker.FootprintMarkerView
import com.drasaren.tomodoko.ui.marker.MapOverlayLayout
import com.drasaren.tomodoko.ui.marker.SelfPreciseLocationMarkerView
import com.drasaren.tomodoko.ui.marker.SpecialLandmarkView
import com.drasaren.tomodoko.ui.marker.UnCheckedMarkerView
import com.drasaren.tomodoko.ui.marker.clustermanager.FootprintClusterManager
import com.drasaren.tomodoko.ui.marker.component.AgentStatusIconView
import com.drasaren.tomodoko.ui.permissions.CollectionPermissionsAdapter
import com.drasaren.tomodoko.ui.permissions.OnboardingPermissionUiModel
import com.drasaren.tomodoko.ui.photolocation.importdata.FootprintImportFragment
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentBottomSheet
import com.drasaren.tomodoko.ui.profile.timeline.notification.SingleTimelineFragment
import com.drasaren.tomodoko.ui.profile.timeline.post.TimelinePostFragment
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SetSpecialPlaceFragment
import com.drasaren.tomodoko.ui.stay.self.CenterZoomLayoutManager
import com.drasaren.tomodoko.ui.stay.self.StayListRecyclerview
import com.drasaren.tomodoko.ui.stay.uncehck.SelectFriendToTagFragment
import com.drasaren.tomodoko.ui.stay.uncehck.StaySearchFragment
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.getNavigationBarHeight
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.reportScreenLocation
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.synelix.commonlib.init.ShowIaa
import com.synelix.mbid.loginsdk.PermissionsActivity
import com.ogury.cm.choiceManager.ClientConsentImpl
import com.ogury.ed.internal.ib
import com.ogury.ed.internal.l6
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.common.Dispatcher
import com.revenuecat.purchases.google.BillingWrapper
import com.dornetia.sdk.billing.BillingError
import com.dornetia.sdk.billing.GoogleBillingWrapper
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import org.json.JSONObject

/**
 * kind picks the call, and first and second must be the types cast for that kind, or run() throws
 * ClassCastException.
 */
internal class DispatchRunnable(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // Builds the instant notification tutorial popup anchored to the chat sheet's
            // notification button.
            0 -> {
                val binding = first as BottomSheetChatBinding
                val sheet =  second as AgentBottomSheet
                val context = binding.root.context

                // Not attached; the root is passed only so the inflated layout params resolve.
                val tutorialBinding =
                    DialogInstantNotificationTutorialBinding.inflate(LayoutInflater.from(context), binding.root, false)
                // Bottom padding equal to the navigation bar height keeps the tutorial content
                // above that bar.
                tutorialBinding.root.setPadding(
                    0,
                    0,
                    0,
                    context.getNavigationBarHeight()
                )
                // Places the tutorial image at the notification button's position on screen.
                DatingMapTutorial.setViewBitmapTopLeft(
                    tutorialBinding.notificationImageView,
                    DatingMapTutorial.getTutorialData(binding.btnNotification)
                )
                // Tapping anywhere on the tutorial runs ActionLambda(2) with the sheet and this
                // popup.
                DatingMapTutorial.getPopupWindow(tutorialBinding.root, binding.root, true).let { popup ->
                    tutorialBinding.root.setOnSingleClickListener(ActionLambda(2, sheet, popup))
                }
                // Clears the flag as soon as the popup is built, before any tap.
                SharedPrefUtils.setShouldShowInstantNotificationTutorial(false)
            }
            1 -> SendGiftResultFragment.bindViews(first as SendGiftResultFragment, second as FragmentSendGiftResultBinding)

            2 -> AcceptGiftResultFragment.handleCreateViewBinding(first as AcceptGiftResultFragment, second as FragmentAcceptGiftResultBinding)

            3 -> SocialFeedFriendFilterFragment.dismissAfterHidingKeyboard(first as CloseBtnSearchView, second as SocialFeedFriendFilterFragment)

            4 -> AgentMarkerView.applySmoothTraveling(first as AgentMarkerView, second as Agent)

            5 -> AgentMarkerView.applyPersonalStatusTouchArea(first as AgentStatusIconView, second as AgentMarkerView)

            6 -> FootprintMapOverlayLayout.addFootprintMarkerView(first as FootprintMapOverlayLayout, second as FootprintMarkerView)

            7 -> MapOverlayLayout.addUncheckMarkerView(first as MapOverlayLayout, second as UnCheckedMarkerView)

            8 -> MapOverlayLayout.addSelfPreciseLocationMarkerView(first as MapOverlayLayout, second as SelfPreciseLocationMarkerView)

            9 -> MapOverlayLayout.addSpecialLandmarkView(first as MapOverlayLayout, second as SpecialLandmarkView)

            10 -> MapOverlayLayout.addCheckedMarkerView(first as MapOverlayLayout, second as CheckedMarkerView)

            11 -> CollectionPermissionsAdapter.PermissionViewHolder.playCheckedAnimation(first as OnboardingPermissionUiModel, second as LottieAnimationView)

            12 -> FootprintImportFragment.postCameraIdleTask(first as FootprintImportFragment, second as FootprintClusterManager)

            // The keyboard is hidden first; let only orders the dismiss after it.
            13 -> (first as EditText).hideSoftKeyboard().let { (second as TimelineCommentBottomSheet).dismiss() }

            14 -> SingleTimelineFragment.clearFocusAndDismiss(first as TextInputEditText, second as SingleTimelineFragment)

            15 -> (first as ConstraintLayout).hideSoftKeyboard().let { (second as TimelinePostFragment).dismiss() }

            // Unlike the other kinds, the binding arrives as second and the fragment as first.
            16 -> SetSpecialPlaceFragment.invokeIconLayoutPosition(second as FragmentSetSpecialPlaceBinding, first as SetSpecialPlaceFragment)

            17 -> StayListRecyclerview.initAdapterAndLayout(first as StayListRecyclerview, second as CenterZoomLayoutManager)

            18 -> SelectFriendToTagFragment.hideSoftKeyboardAndDismiss(first as ConstraintLayout, second as SelectFriendToTagFragment)

            19 -> (first as ConstraintLayout).hideSoftKeyboard().let { (second as StaySearchFragment).dismiss() }

            // The callback's parameter types are unchecked here, so a mismatched callback fails
            // only when called.
            20 -> reportScreenLocation(first as View, second as Function2<*, *, *>)

            21 -> ShowIaa.showIaaAndLogAction(first as Activity, second as JSONObject)

            22 -> PermissionsActivity.applyPermissionResults(first as IntArray, second as PermissionsActivity)

            23 -> ClientConsentImpl.b(first as ClientConsentImpl, second as Context)

            24 -> ib.a(first as ib, second as Function1<*, *>)

            25 -> l6.a(first as String, second as l6)

            26 -> Dispatcher.b(first as Runnable, second as Dispatcher)

            27 -> BillingWrapper.c(first as BillingResult, second as BillingWrapper)

            28 -> BillingWrapper.f(first as Function1<*, *>, second as PurchasesError)

            else -> GoogleBillingWrapper.b(first as Function1<*, *>, second as BillingError)
        }
    }
}
