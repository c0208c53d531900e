/*
 * Acts as one callback whose behaviour is fixed by the handlerId given at construction. Each id
 * casts p1 to a different type without checking, so pairing an id with the wrong value throws at
 * the cast. Ids 0 and 1 show the subscription completed dialog, 2 toggles loading, 3 registers a
 * push token, 4 finishes app start, and any other id handles token refresh errors.
 */
package com.drasaren.tomodoko

import android.os.Bundle
import com.freshchat.consumer.sdk.Freshchat
import com.drasaren.tomodoko.auth.TokenRefreshError
import com.drasaren.tomodoko.data.StartAppResult
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.ui.subscription.SubscriptionCompletedFragment
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanSubscribeSuccessEvent
import com.drasaren.tomodoko.utility.MembershipUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics

class MainActivityEventHandler(private val activity: MainActivity, private val handlerId: Int) :
    Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (handlerId) {
            0 -> {
                val membership = p1 as Membership
                // Skip the completion dialog while the start-app subscription flow is loading.
                if (SharedPrefUtils.isStartAppLoadingSubscribe()) {
                    return
                }
                val newFragment = SubscriptionCompletedFragment()
                val fragmentManager = activity.supportFragmentManager
                newFragment.popup(fragmentManager)
            }

            1 -> {
                val familyPlanSubscribeEvent = p1 as FamilyPlanSubscribeSuccessEvent
                // Restored family plans exit here with no dialog.
                if (familyPlanSubscribeEvent.isRestore) {
                    return
                }
                val newFragment = SubscriptionCompletedFragment()
                val fragmentManager = activity.supportFragmentManager
                val args = Bundle()
                // Unlike id 0, this dialog gets arguments: a Bundle holding the family id under
                // "familyId".
                args.putLong("familyId", familyPlanSubscribeEvent.familyId)
                newFragment.popup(fragmentManager, args)
            }

            2 -> activity.showLoading(p1 as Boolean, "Billing")

            3 -> {
                // Nullable cast: a null token passes and is simply not registered.
                val token = p1 as String?
                if (token != null) {
                    Freshchat.getInstance(activity.applicationContext)
                        .setPushRegistrationToken(token)
                }
            }

            4 -> {
                val startAppResult = p1 as StartAppResult
                val membership = startAppResult.profile.membership
                val userId = startAppResult.profile.id
                val ads = startAppResult.config.ads
                // Ads initialize only when initAd equals true; any other value skips them.
                if (ads.initAd == true) {
                    activity.appLovinLifecycle.init(
                        activity,
                        ads,
                        with(MembershipUtils) { (membership).hasSubscribed() },
                        userId,
                    )
                }
                // Sync is requested only while the saved flag says history hasn't been synced.
                if (SharedPrefUtils.hasSyncLocationHistory().not()) {
                    activity.viewModel.syncLocationHistory()
                }
                activity.viewModel.initRepos(checkNotNull(startAppResult))
            }

            else -> {
                // A null error, like any value other than the two below, reaches the empty else
                // branch and is ignored.
                val error = p1 as TokenRefreshError?
                when (error) {
                    // These token refresh failures force the user to sign out.
                    TokenRefreshError.TOKEN_REVOKED, TokenRefreshError.TOKEN_REFRESH_FAIL -> {
                        // The crash report carries the enum name as its message, recorded before
                        // the forced sign-out.
                        recordExceptionToCrashlytics(Throwable(error.name))
                        activity.forceSignOut(error)
                    }

                    else -> {}
                }
            }
        }
    }
}
