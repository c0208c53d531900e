/*
 * Builds the PendingIntents the app attaches to notifications, to a home-screen widget and to
 * location callbacks. Activity intents target MainActivity, carry an action that names what to
 * show and usually some extras. Broadcast intents target the geofence and activity-transition
 * receivers. Android treats two PendingIntents as the same one when request code, action and
 * target component match, and it ignores extras in that test. So the request code and action each
 * method uses decide whether a new call makes a separate token or, through FLAG_UPDATE_CURRENT,
 * rewrites the extras of an older one.
 */
package com.drasaren.tomodoko

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.drasaren.tomodoko.data.subscription.familyplan.notification.FamilyInfoWithoutMembership
import com.drasaren.tomodoko.physicalactivity.ActivityTransitionBroadcastReceiver

/**
 * Holds no state. Each call builds a fresh Intent and asks the system for a matching
 * PendingIntent, which may be an existing token when the request code, action and component
 * already match.
 */
object PendingIntentHelper {
    /**
     * Fixed request codes for intents whose target and action never change between calls. The
     * broadcast targets would stay apart even with equal codes, because each one names a different
     * receiver class.
     */
    private const val REQUEST_CODE_LAUNCH_APP = 0
    private const val REQUEST_CODE_GEOFENCING = 1
    private const val REQUEST_CODE_ACTIVITY_TRANSITION = 2
    private const val REQUEST_CODE_GEOFENCING_FOR_PLACES = 3

    /**
     * The widget id is the request code, so each widget keeps its own PendingIntent.
     * FLAG_UPDATE_CURRENT refreshes that widget's agent uid on each call. With no FLAG_ONE_SHOT,
     * the widget can be tapped again and again.
     */
    fun getAppWidgetPendingIntent(context: Context, uid: Int, widgetId: Int): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity: it finishes the
        // activities above it and delivers the intent to onNewIntent instead of stacking a new
        // instance. Every activity intent in this object uses this same pair of flags.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = INTENT_ACTION_ON_AGENT
        intent.putExtra("keyFocusAgentUid", uid)

        return PendingIntent.getActivity(
            context,
            widgetId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * With a null intentAction the intent has no action, so it matches only other action-less
     * launch intents with request code 0. FLAG_ONE_SHOT lets the token be sent once, after which
     * the system cancels it.
     */
    fun getLaunchAppPendingIntent(context: Context, intentAction: String? = null): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (intentAction != null) {
            intent.action = intentAction
        }

        return PendingIntent.getActivity(
            context,
            REQUEST_CODE_LAUNCH_APP,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * The literal request code 0 equals REQUEST_CODE_LAUNCH_APP, but the FREE_TRIAL_END action
     * keeps this intent apart from the launch one. Successive trial-end notifications share one
     * token, and the latest feature value overwrites the earlier one.
     */
    fun getFreeTrialEndPendingIntent(context: Context, feature: String): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = INTENT_ACTION_FREE_TRIAL_END
        intent.putExtra(KEY_FEATURE, feature)

        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Status notifications use this intent. A null uid still goes into the extra, and it falls
     * back to request code 0.
     */
    fun getFocusAgentPendingIntent(context: Context, focusAgentUid: Int?): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = INTENT_ACTION_ON_AGENT
        intent.putExtra("keyFocusAgentUid", focusAgentUid)

        // The agent uid doubles as request code so each agent gets its own PendingIntent
        return PendingIntent.getActivity(
            context,
            focusAgentUid ?: 0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Same matching rule as the focus intent: the request code is the agent uid (0 when null).
     * Here the action is GIFT_ACCEPTED and the token is not one-shot.
     */
    fun getGiftAcceptedPendingIntent(context: Context, focusAgentUid: Int?): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = INTENT_ACTION_GIFT_ACCEPTED
        intent.putExtra("keyFocusAgentUid", focusAgentUid)

        return PendingIntent.getActivity(
            context,
            focusAgentUid ?: 0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Request code 0 with a fixed action means every expired-plan notification shares a single
     * token. Each call therefore replaces the family and popupId extras with the newest values.
     */
    fun getFamilyPlanExpiredPendingIntent(context: Context, familyInfo: FamilyInfoWithoutMembership, popupId: Long): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = INTENT_ACTION_FAMILY_PLAN_EXPIRED
        intent.putExtra(KEY_FAMILY_INFO, familyInfo)
        intent.putExtra("popupId",popupId)

        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
    /**
     * Carries only the family extra, with no popupId, under its own action. It is still request
     * code 0, so the newest family overwrites older detail intents.
     */
    fun getFamilyDetailPendingIntent(context: Context, familyInfo: FamilyInfoWithoutMembership): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = INTENT_ACTION_FAMILY_PLAN_DETAIL
        intent.putExtra(KEY_FAMILY_INFO, familyInfo)

        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Same shape as the expired-plan intent but with its own action. Invitation, removal and
     * expiry tokens never overwrite one another's extras, though repeated invitations do overwrite
     * each other.
     */
    fun getGotFamilyInvitationPendingIntent(context: Context, familyInfo: FamilyInfoWithoutMembership, popupId: Long): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = INTENT_ACTION_FAMILY_PLAN_GOT_INVITED
        intent.putExtra(KEY_FAMILY_INFO, familyInfo)
        intent.putExtra("popupId",popupId)

        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun getGotRemovedFromFamilyPendingIntent(context: Context, familyInfo: FamilyInfoWithoutMembership, popupId: Long): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = INTENT_ACTION_FAMILY_PLAN_GOT_REMOVED
        intent.putExtra(KEY_FAMILY_INFO, familyInfo)
        intent.putExtra("popupId",popupId)

        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Carries no extras. Because it is not one-shot, the same token stays usable after the first
     * tap.
     */
    fun getNewUnknownPlacePendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = INTENT_ACTION_NEW_UNKNOWN_PLACE

        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * The caller supplies the request code, so different values give separate tokens whose bundles
     * do not overwrite each other. A null bundle leaves the intent without extras.
     */
    fun getNewMessagePendingIntent(context: Context, bundle: Bundle?, requestCode: Int): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = INTENT_ACTION_NEW_MESSAGE
        if (bundle != null)
            intent.putExtras(bundle)
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Location services deliver results by filling extras into this broadcast, so it has to be
     * mutable. From Android 12 (S) an explicit mutability flag is mandatory. FLAG_MUTABLE exists
     * only from that level; older releases leave the token mutable by default. getBroadcast
     * returns null only when FLAG_NO_CREATE is passed, so the !! cannot fire.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun getGeofencePendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.getBroadcast(
                context,
                REQUEST_CODE_GEOFENCING,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )!!
        else
            PendingIntent.getBroadcast(
                context,
                REQUEST_CODE_GEOFENCING,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )!!
    }

    /**
     * Same pattern as the general geofence intent, with its own receiver and request code.
     * Registrations made with the two tokens can be added or removed independently.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun getGeofenceForPlacesPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, GeofenceForPlacesBroadcastReceiver::class.java)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.getBroadcast(
                context,
                REQUEST_CODE_GEOFENCING_FOR_PLACES,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )!!
        else
            PendingIntent.getBroadcast(
                context,
                REQUEST_CODE_GEOFENCING_FOR_PLACES,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )!!
    }

    /**
     * Activity-transition results also arrive as extras filled into the broadcast, so this uses
     * the same mutable-on-S branching as the geofence intents.
     */
    fun getActivityTransitionPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context,ActivityTransitionBroadcastReceiver::class.java)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.getBroadcast(
                context,
                REQUEST_CODE_ACTIVITY_TRANSITION,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )!!
        else
            PendingIntent.getBroadcast(
                context,
                REQUEST_CODE_ACTIVITY_TRANSITION,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )!!
    }
}
