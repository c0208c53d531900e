/*
 * A single two-argument callback that does one of several unrelated jobs, chosen by the kind
 * number it was built with, on a target whose type that kind implies. invoke casts the target and
 * both arguments for the chosen kind, so pairing a kind with the wrong target or argument types
 * throws a ClassCastException. Kinds 0, 1, 3, 4, 7 and 9 take an error code and message and go
 * through handleFailure. The other kinds update a flow, forward a key event, add HTTP headers or
 * query parameters, or complete a deferred result.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import android.util.Log
import android.view.KeyEvent

import androidx.lifecycle.viewModelScope

import com.drasaren.tomodoko.ui.profile.timeline.report.TimelineReportViewModel
import com.drasaren.tomodoko.ui.profile.turtorial.TimelineTutorial
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryViewModel
import com.drasaren.tomodoko.ui.setting.SettingViewModel
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialLandmarkNotificationType
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditViewModel
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceResultFragment
import com.drasaren.tomodoko.ui.setting.specialplace.edit.UserFollowingPlaceUiModel
import com.drasaren.tomodoko.ui.stay.self.SelfStayMoreSettingFragment
import com.drasaren.tomodoko.ui.subscription.membership.MembershipViewModel
import com.drasaren.tomodoko.ui.subscription.v3.SelectedOfferUiModel
import com.drasaren.tomodoko.ui.subscription.v3.SubscriptionViewModelV3
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2

import io.ktor.http.URLBuilder

import java.net.HttpURLConnection
import java.util.concurrent.CompletionException

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda

class TimelineCallback(
    val target: Any,
    val kind: Int,
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {
    /**
     * Kinds not listed here are reached from invoke only by kind 9: they log to the issue tracker
     * unless the code is the internet-issue code, so a lost connection is not reported. A null
     * code is passed to the error events unchanged.
     */
    fun handleFailure(code: Int?, message: String) {
        when (kind) {
            3 -> (target as ViewHistoryViewModel)._updateErrorEvent.postValue(code)
            4 -> {
                Log.d("SettingViewModel", "fail to delete phone: $code, $message")
                (target as SettingViewModel)._isDeletePhoneSuccess.postValue(false)
            }
            7 -> {
                (target as MembershipViewModel)._errorEvent.postValue(code)
                Log.d("MembershipViewModel", "fail change display membership: $code, $message")
            }
            0 -> {
                Log.d(
                    "TimelineNotificationViewModel",
                    "fail to getTimelineNotifications with code $code: $message",
                )
                val viewModel = target as TimelineNotificationViewModel
                // The fragment shows the error state and may retry.
                viewModel._notificationError.tryEmit(true)
            }
            1 -> {
                Log.d("TimelineReportViewModel", "fail to report timeline post with code $code, $message")
                val viewModel = target as TimelineReportViewModel
                // The suspending emit needs a coroutine, so it runs in the view model's scope and
                // is cancelled with it.
                viewModel.viewModelScope.launch { viewModel._reportResult.emit(false) }
            }
            else -> if (code != StatusUpdateManagerV2.ERROR_CODE_INTERNET_ISSUE) {
                (target as StatusUpdateManagerV2).issueTracker
                    .logCustomEvent("FAILED_TO_UPLOAD_OFFLINE_STATUS", "$code: $message")
            }
        }
    }

    /**
     * Needed because handleCoroutineException is an internal coroutines API.
     */
    @OptIn(InternalCoroutinesApi::class)
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            // The code may be null, but p2 must be a non-null String or the cast fails.
            0, 1, 3, 4, 7, 9 -> handleFailure(p1 as Int?, p2 as String)
            2 -> {
                val flag = p1 as Boolean
                val value = (p2 as Number).toInt()
                val tutorial = target as TimelineTutorial
                // The flag says whether the timeline item view exists; value is its adapter position,
                // which the readiness check does not need.
                tutorial.externalScope.launch(Dispatchers.IO) {
                    // Launched in the tutorial's own scope on the IO dispatcher, so invoke returns
                    // without waiting for collectors.
                    tutorial.isTimelineItemViewCreated.emit(flag)
                }
            }
            5 -> {
                val item = p1 as UserFollowingPlaceUiModel
                val oldNotification = p2 as SpecialLandmarkNotificationType
                val viewModel: SpecialPlaceEditViewModel = (target as SpecialPlaceResultFragment).viewModel
                viewModel.modifyNotification(item, oldNotification)
            }
            6 -> {
                val keyCode = (p1 as Number).toInt()
                val event = p2 as KeyEvent
                // Only the key release dismisses, so the matching key-down does nothing and one
                // back press closes the sheet once.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    (target as SelfStayMoreSettingFragment).dismiss()
                }
            }
            8 -> {
                val offer = p1 as SelectedOfferUiModel
                val isPreselect = p2 as Boolean
                // A preselected offer (isPreselect true) is applied only while no offer is set, so
                // it never replaces an earlier selection; with isPreselect false the offer is
                // always emitted.
                if (!isPreselect || (target as SubscriptionViewModelV3)._selectedOffer.value == null) {
                    val viewModel = target as SubscriptionViewModelV3
                    viewModel.viewModelScope.launch {
                        viewModel._selectedOffer.emit(offer)
                    }
                }
            }
            // addRequestProperty appends, so a repeated name adds another value instead of
            // replacing the first.
            10 -> {
                val name = p1 as String
                val value = p2 as String
                (target as HttpURLConnection).addRequestProperty(name, value)
            }
            // Values go into the encoded parameters as given, each appended under the same name.
            11 -> {
                val name = p1 as String
                val values = p2 as List<String>
                (target as URLBuilder).encodedParameters.appendAll(name, values)
            }
            else -> {
                // Any remaining kind receives a (value, error) pair. This branch returns the
                // Boolean from complete, which is false when the deferred was already finished.
                val error = p2 as Throwable?
                return try {
                    if (error == null) {
                        (target as CompletableDeferred<Any?>).complete(p1)
                    } else {
                        // Complete with the underlying cause rather than the CompletionException wrapper
                        (target as CompletableDeferred<Any?>).completeExceptionally(
                            (error as? CompletionException)?.cause ?: error,
                        )
                    }
                } catch (exception: Throwable) {
                    // An exception thrown while completing goes to coroutine exception handling
                    // instead of back to the caller, and invoke then returns Unit.
                    handleCoroutineException(EmptyCoroutineContext, exception)
                    Unit
                }
            }
        }
        return Unit
    }
}
