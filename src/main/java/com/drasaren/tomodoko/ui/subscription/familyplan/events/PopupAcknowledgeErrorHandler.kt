/*
 * Error callbacks for popup acknowledgement requests, each taking a code and a message. Three of
 * them log a warning tagged with a view model's name. IGNORE_ERROR and IGNORE_ERROR_FALLBACK do
 * nothing. Because the enum implements (Int, String) -> Unit, a constant can be passed directly as
 * requestFow's error handler, as the expired-plan acknowledgement does.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import android.util.Log

internal enum class PopupAcknowledgeErrorHandler : (Int, String) -> Unit {
    EXPIRED_LOG_HANDLER {
        override fun invoke(
            code: Int,
            message: String
        ) {
            Log.w("FamilyPlanExpiredViewModel", "failed to acknowledge popup with code $code: $message")
        }
    },
    IGNORE_ERROR {
        override fun invoke(
            code: Int,
            message: String
        ) {
        }
    },
    GOT_INVITED_LOG_HANDLER {
        override fun invoke(
            code: Int,
            message: String
        ) {
            Log.w("GotInvitedIntoPlanViewModel", "failed to acknowledge popup with code $code: $message")
        }
    },
    GOT_REMOVED_LOG_HANDLER {
        override fun invoke(
            code: Int,
            message: String
        ) {
            Log.w("GotRemovedFromPlanViewModel", "failed to acknowledge popup with code $code: $message")
        }
    },
    /**
     * Has the same empty body as IGNORE_ERROR but is a separate constant, with its own name and
     * ordinal.
     */
    IGNORE_ERROR_FALLBACK {
        override fun invoke(
            code: Int,
            message: String
        ) {
        }
    },
}
