package com.drasaren.tomodoko

/**
 * Prefixed with the package name so this action cannot clash with actions defined by other apps.
 */
const val INTENT_ACTION_INTERNAL_BROADCAST: String =
    "com.drasaren.tomodoko.action.INTERNAL_BROADCAST"

const val IN_APP_EVENT_EXPLORE: String = "explore"

const val IN_APP_EVENT_INVITATION: String = "invitations"

const val IN_APP_EVENT_SHARING: String = "sharing"

const val IN_APP_EVENT_SUBSCRIPTION: String = "subscription"

const val IN_APP_EVENT_VIEW_HISTORY: String = "viewHistory"

const val KEY_BROADCAST_EVENT: String = "broadcastEvent"

const val KEY_IN_APP_EVENT_TYPE: String = "eventType"
