package com.drasaren.tomodoko.ui.splash

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.privacysandbox.ads.adservices.adselection.a_2
import app.http.AttributesFactory
import com.drasaren.tomodoko.billing.LaunchBillingFlowResult
import com.drasaren.tomodoko.billing.SubscribeResult
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyInvitedUser
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyMember
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.PlaceAutocompleteDetail
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding
import com.drasaren.tomodoko.databinding.BottomSheetUpgradePlanBinding
import com.drasaren.tomodoko.databinding.FragmentEditMarkBinding
import com.drasaren.tomodoko.databinding.FragmentFamilyPlanExpiredBinding
import com.drasaren.tomodoko.databinding.FragmentFeatureBasedSubscriptionBinding
import com.drasaren.tomodoko.databinding.FragmentGotInvitedIntoPlanBinding
import com.drasaren.tomodoko.databinding.FragmentSubscriptionCompletedBinding
import com.drasaren.tomodoko.enums.AuthState
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.stay.self.SelfStayMoreSettingFragment
import com.drasaren.tomodoko.ui.stay.uncehck.EditStayViewModel
import com.drasaren.tomodoko.ui.stay.uncehck.EmitSelectedPlaceCoroutine
import com.drasaren.tomodoko.ui.stay.uncehck.StaySearchFragment
import com.drasaren.tomodoko.ui.subscription.ProductSelectionEmitter
import com.drasaren.tomodoko.ui.subscription.SubscriptionBottomSheet
import com.drasaren.tomodoko.ui.subscription.SubscriptionBottomSheetV2
import com.drasaren.tomodoko.ui.subscription.SubscriptionViewModel
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanBottomSheet
import com.drasaren.tomodoko.ui.subscription.familyplan.selector.FamilyPlanSelectorFragment
import com.drasaren.tomodoko.ui.subscription.feature.FeatureBasedSubscriptionFragment
import com.drasaren.tomodoko.ui.subscription.template.EmitToggleStateLambda
import com.drasaren.tomodoko.ui.subscription.template.SubPaywallFragmentT1
import com.drasaren.tomodoko.ui.subscription.template.SubPaywallViewModelT2
import com.drasaren.tomodoko.ui.subscription.upgrade.UpgradePlanBottomSheet
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.popup
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.PLUGIN_INSTALLED_LIST
import io.ktor.client.plugins.SocketTimeoutException
import io.ktor.client.plugins.d_2
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestData
import io.ktor.client.statement.HttpResponse
import io.ktor.util.InternalAPI
import io.ktor.util.rootCause
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException as JavaSocketTimeoutException

/**
 * One class serves many one-argument callbacks. kind picks the branch, and target is cast to the
 * type that branch needs, so a mismatched pair fails with ClassCastException only when invoked.
 */
class CallbackLambda(private val target: Any?, private val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                // A null state reaches else and does nothing.
                when (p as AuthState?) {
                    AuthState.LOGGED_IN -> {
                        (target as SplashFragment).toHomeFragment()
                    }

                    AuthState.LOGGED_OUT -> {
                        (target as SplashFragment).toOnBoardingFragment()
                    }

                    AuthState.UPDATE_APP -> {
                        (target as SplashFragment).toSyteRaFragment()
                    }

                    else -> {}
                }
                return Unit
            }

            1 -> {
                // Only the value 3 acts. A null p throws here because the cast is to non-null
                // Number.
                when ((p as Number).toInt()) {
                    3 -> (target as SelfStayMoreSettingFragment).setBackgroundVisible()
                    else -> {}
                }
                return Unit
            }

            2 -> {
                // Kinds 2, 4, 15, 17 and 19 all call setLoadingVisible, which branches on kind
                // again.
                val b = p as Boolean?
                run {
                    setLoadingVisible(b)
                }
                return Unit
            }

            3 -> {
                val placeAutocompleteDetail = p as PlaceAutocompleteDetail?
                val it = placeAutocompleteDetail
                val model = target as EditStayViewModel
                // The emission runs in viewModelScope, so invoke returns before it finishes and
                // clearing the view model cancels it.
                model.viewModelScope.launch(
                    block = EmitSelectedPlaceCoroutine(model, it, null) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }

            4 -> {
                val b = p as Boolean?
                run {
                    setLoadingVisible(b)
                }
                return Unit
            }

            5 -> {
                // Only Success dismisses; a failure or null keeps the sheet open.
                when (p as LaunchBillingFlowResult?) {
                    is LaunchBillingFlowResult.Success -> (target as SubscriptionBottomSheet).dismiss()
                    else -> {}
                }
                return Unit
            }

            6 -> {
                // The sheet is dismissed on every emission, null included.
                val membership = p as Membership?
                (target as SubscriptionBottomSheetV2).dismiss()
                return Unit
            }

            7 -> {
                val agentProfile = p as AgentProfile?
                run {
                    setProfilePicture(agentProfile)
                }
                return Unit
            }

            8 -> {
                // Non-null cast: a null product ID throws here.
                val productID = p as String
                val model = target as SubscriptionViewModel
                model.viewModelScope.launch(
                    block = ProductSelectionEmitter(model, productID, null) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }

            9 -> {
                val membershipType = p as MembershipType
                run {
                    DialogUtils.showMembershipBenefitDialog(
                        (target as BottomSheetFamilyPlanBinding).root.context,
                        membershipType.type
                    )
                }
                return Unit
            }

            10 -> {
                val agentProfile = p as AgentProfile
                // True when the profile and the family member share an id.
                return agentProfile.id == (target as FamilyMember).id
            }

            11 -> {
                val agentProfile = p as AgentProfile
                // True when the profile and the invited user share an id.
                return agentProfile.id == (target as FamilyInvitedUser).id
            }

            12 -> {
                val agentProfile = p as AgentProfile?
                run {
                    setProfilePicture(agentProfile)
                }
                return Unit
            }

            13 -> {
                val agentProfile = p as AgentProfile?
                run {
                    setProfilePicture(agentProfile)
                }
                return Unit
            }

            14 -> {
                // Any Number is widened to Long, so an Int 42 is passed as 42L under the
                // "familyId" key.
                val familyId = (p as Number).toLong()
                run {
                    FamilyPlanBottomSheet().popup(
                        (target as FamilyPlanSelectorFragment).parentFragmentManager,
                        Bundle().apply { putLong("familyId", familyId) }
                    )
                }
                return Unit
            }

            15 -> {
                val b = p as Boolean?
                run {
                    setLoadingVisible(b)
                }
                return Unit
            }

            16 -> {
                // Only Success acts. isSubscribed is set before dismiss, so the flag is already
                // true while dismissal runs.
                when (p as SubscribeResult?) {
                    is SubscribeResult.Success -> {
                        (target as FeatureBasedSubscriptionFragment).isSubscribed = true
                        target.dismiss()
                    }

                    else -> {}
                }
                return Unit
            }

            17 -> {
                val b = p as Boolean?
                run {
                    setLoadingVisible(b)
                }
                return Unit
            }

            18 -> {
                val bool = p as Boolean
                val model = target as SubPaywallViewModelT2
                model.viewModelScope.launch(
                    block = EmitToggleStateLambda(model, bool, null) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }

            19 -> {
                val b = p as Boolean?
                run {
                    setLoadingVisible(b)
                }
                return Unit
            }

            20 -> {
                // Only Success acts. The flag is set before dismiss, as in kind 16.
                when (p as SubscribeResult?) {
                    is SubscribeResult.Success -> {
                        (target as UpgradePlanBottomSheet).isSubscribed = true
                        target.dismiss()
                    }

                    else -> {}
                }
                return Unit
            }

            21 -> {
                val it = p as AlertDialog
                // AlertDialog does not override equals, so this is true only for the same dialog
                // instance.
                return it == (target as AlertDialog)
            }

            22 -> {
                // Only a non-null cause cancels the engine; normal completion leaves it running.
                val cause = p as Throwable?
                cause?.let {
                    (target as HttpClient).engine.cancel()
                }
                return Unit
            }

            23 -> {
                val scope = p as HttpClient
                // The installed-plugins registry is created on the first install and reused
                // afterwards.
                val attributes = scope.attributes.computeIfAbsent(PLUGIN_INSTALLED_LIST, AttributesFactory.supplier)
                val plugin = target as HttpClientPlugin<Any, Any>
                @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                val config = scope.config
                val feature = plugin
                @Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
                val pluginConfig = config
                .pluginConfigurations[feature.key]!! as Any.() -> Unit
                // Order is prepare, install, then record. If install throws, the instance is never
                // recorded under its key.
                val instance = feature.prepare(block = pluginConfig)
                plugin.install(instance, scope)
                attributes.put(feature.key, instance)
                return Unit
            }

            24 -> {
                val cause = p as Throwable?
                (target as HttpClientEngine).close()
                return Unit
            }

            25 -> {
                val throwable = p as Throwable?
                @OptIn(InternalAPI::class)
                val cause = if (throwable != null) {
                    throwable.rootCause
                } else {
                    null
                }
                // A Java socket timeout becomes Ktor's SocketTimeoutException for this request,
                // wrapping the original. Any other throwable, or null, is returned unchanged.
                return if (cause is JavaSocketTimeoutException) SocketTimeoutException(target as HttpRequestData, throwable) else throwable
            }

            26 -> {
                val config = p as HttpCallValidator.Config
                // The validator takes its expectSuccess from the client config before the response
                // check is added.
                config.expectSuccess = (target as HttpClientConfig<*>).expectSuccess
                config.validateResponse(d_2(2, null) as suspend (HttpResponse) -> Unit)
                return Unit
            }

            27 -> {
                val cause = p as Throwable?
                (target as DisposableHandle).dispose()
                return Unit
            }

            28 -> {
                val cause = p as Throwable?
                val job = (target as HttpRequestBuilder).executionContext as CompletableJob
                if (cause == null) {
                    job.complete()
                } else {
                    job.completeExceptionally(cause)
                }
                return Unit
            }

            else -> {
                // Every kind not listed above lands here, so target must be a
                // CompletableDeferred<Unit>. A null cause completes it with Unit.
                val cause = p as Throwable?
                if (cause != null) {
                    (target as CompletableDeferred<Unit>).completeExceptionally(cause)
                } else {
                    (target as CompletableDeferred<Unit>).complete(Unit)
                }
                return Unit
            }
        }
    }

    /**
     * Reached from kinds 7, 12 and 13; kind 13 takes the else branch. A null profile leaves the
     * picture unchanged.
     */
    fun setProfilePicture(profile: AgentProfile?) {
        when (kind) {
            7 -> {
                if (profile != null) {
                    (target as FragmentSubscriptionCompletedBinding).profilePicture.setProfile(profile)
                }
            }

            12 -> {
                if (profile != null) {
                    (target as FragmentFamilyPlanExpiredBinding).profilePictureSelf.setProfile(profile)
                }
            }

            else -> {
                if (profile != null) {
                    (target as FragmentGotInvitedIntoPlanBinding).profilePictureSelf.setProfile(profile)
                }
            }
        }
    }

    /**
     * Reached from kinds 2, 4, 15, 17 and 19; kind 19 takes the else branch.
     */
    fun setLoadingVisible(b: Boolean?) {
        when (kind) {
            2 -> {
                val loadingPanel = (target as FragmentEditMarkBinding).loadingPanel
                loadingPanel.visibility =
                    if (a_2.B(loadingPanel, "loadingPanel", b)) View.VISIBLE else View.GONE
            }

            // Dismisses whatever the value of b, null included.
            4 -> (target as StaySearchFragment).dismiss()

            15 -> {
                val localLoadingPanel = (target as FragmentFeatureBasedSubscriptionBinding).localLoadingPanel
                localLoadingPanel.visibility =
                    if (a_2.B(localLoadingPanel, "localLoadingPanel", b)) View.VISIBLE else View.GONE
            }

            // The b!! throws on null. The other branches hand null on to a_2.B.
            17 -> (target as SubPaywallFragmentT1).showLoading(b!!)

            else -> {
                val localLoadingPanel = (target as BottomSheetUpgradePlanBinding).localLoadingPanel
                localLoadingPanel.visibility =
                    if (a_2.B(localLoadingPanel, "localLoadingPanel", b)) View.VISIBLE else View.GONE
            }
        }
    }
}
