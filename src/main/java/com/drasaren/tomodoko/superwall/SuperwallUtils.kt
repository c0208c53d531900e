package com.drasaren.tomodoko.superwall

import android.util.Log
import com.drasaren.tomodoko.utility.normalizeToLowercase
import com.superwall.sdk.Superwall
import com.superwall.sdk.paywall.presentation.PaywallPresentationHandler
import com.superwall.sdk.paywall.presentation.register

object SuperwallUtils {
    const val EVENT_FOR_TESTING = "campaign_trigger"
    const val EVENT_REGISTER = "registerEvent"
    const val EVENT_WITH_LOGS = "eventWithLogs"
    const val EVENT_WITH_NOT_SUBSCRIBED = "eventWithNotSubscribed"
    const val EVENT_WITH_BACK_OFF_BEHAVIOR = "eventWithBackOffBehavior"
    const val ENTER_HOME_MAP = "enter_home_map"
    const val EVENT_SHOW_FAMILY_PLAN = "show_family_plan"
    const val SURVEY_RESPONSE_SELECTED_TITLE = "survey_selected_option_title"
    const val AFTER_SALES_PITCH="after_sales_pitch"

    private val RAW_NEVER_PAY_STRING_LIST = listOf(
        "我從來不在 App 付費",
        "I don't pay for apps",
    )

    /**
     * Built once when the object is first used. Input must be put through normalizeToLowercase too
     * before it is compared against these entries.
     */
    val NORMALIZED_NEVER_PAY_STRING_LIST = RAW_NEVER_PAY_STRING_LIST.map { it.normalizeToLowercase() }

    /**
     * Registers the event and calls [onPresent] when the paywall is presented.
     *
     * @param event : the event string you will check later in your Superwall
     */
    fun registerEvent(event: String, onPresent: () -> Unit) {
        val handler = PaywallPresentationHandler().apply {
            onPresent { onPresent.invoke() }
        }
        Superwall.instance.register(event, handler = handler)
    }

    /**
     * Like [registerEvent], but calls [backOffEvent] when the paywall is skipped or fails.
     *
     * @param event : the event string you will check later in your Superwall
     */
    fun registerEventWithBackOffBehavior(
        event: String,
        onPresent: () -> Unit,
        backOffEvent: () -> Unit
    ) {
        val handler = PaywallPresentationHandler().apply {
            onPresent { onPresent.invoke() }
            // Skip and error both call backOffEvent, so the caller continues even when no paywall
            // is shown.
            onSkip { backOffEvent.invoke() }
            onError { backOffEvent.invoke() }
        }
        Superwall.instance.register(event, handler = handler)
    }

    /**
     * Logs paywall errors and calls [onPaywallDismissedOrSkipped] once the paywall flow is done.
     *
     * @param event : the event string you will check later in your Superwall
     */
    fun registerEventWithLogs(
        event: String,
        onPresent: () -> Unit,
        onPaywallDismissedOrSkipped: () -> Unit
    ) {
        val handler = PaywallPresentationHandler().apply {
            onPresent { onPresent.invoke() }
            // Errors are only logged here. The caller is signalled through the block passed to
            // register below, not from this handler.
            onError { error ->
                val errorMsg = error.localizedMessage
                Log.d(EVENT_WITH_LOGS, "error: $errorMsg")
            }

        }
        // This trailing block is the feature block passed to Superwall's register. onError above
        // does not call onPaywallDismissedOrSkipped.
        Superwall.instance.register(event, handler = handler) {
            onPaywallDismissedOrSkipped.invoke()
        }
    }

    /**
     * Calls [onPaywallDismissedOrSkipped] when the paywall is dismissed, skipped or fails.
     *
     * @param event : the event string you will check later in your Superwall
     */
    fun registerEventWithNavigation(
        event: String,
        onPaywallDismissedOrSkipped: () -> Unit
    ) {
        val handler = PaywallPresentationHandler().apply {
            // Dismiss, skip and error all call the same callback, so navigation goes ahead
            // whichever way the flow ends.
            onDismiss { onPaywallDismissedOrSkipped.invoke() }
            onSkip { onPaywallDismissedOrSkipped.invoke() }
            onError {  onPaywallDismissedOrSkipped.invoke() }
        }
        Superwall.instance.register(event, handler = handler)
    }
    /**
     * Like [registerEventWithNavigation], but also calls [onPresent] when the paywall is presented.
     *
     * @param event : the event string you will check later in your Superwall
     */
    fun registerEventWithNotSubscribedNavigation(
        event: String,
        onPresent: () -> Unit,
        onPaywallDismissedOrSkipped: () -> Unit
    ) {
        val handler = PaywallPresentationHandler().apply {
            // The same as registerEventWithNavigation, with only onPresent added.
            onPresent { onPresent.invoke() }
            onDismiss { onPaywallDismissedOrSkipped.invoke() }
            onSkip { onPaywallDismissedOrSkipped.invoke() }
            onError { onPaywallDismissedOrSkipped.invoke() }
        }
        Superwall.instance.register(event, handler = handler)
    }
}
