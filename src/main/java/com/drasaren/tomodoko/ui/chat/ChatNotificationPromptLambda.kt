/*
 * Runs a prompt action chosen by type: 0 dismisses the fragment, and any other type opens the app
 * notification settings only while the fragment has an activity.
 */
package com.drasaren.tomodoko.ui.chat

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ChatNotificationPromptLambda(val fragment: ChatNotificationPromptFragment, val type: Int) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val it = fragment
        when (type) {
            0 -> it.dismiss()
            else -> it.activity?.let { activity -> it.openAppNotificationSetting(activity) }
        }
    }

}
