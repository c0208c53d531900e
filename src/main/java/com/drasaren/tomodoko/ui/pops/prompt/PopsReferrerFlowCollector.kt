/*
 * Sends a referrer code through the view model's request flow, then suspends while the results are
 * collected.
 */
package com.drasaren.tomodoko.ui.pops.prompt

import app.callbacks.CallbackDispatcher
import com.google.firebase.sessions.k_2
import com.drasaren.tomodoko.ui.chat.createroom.ShowLoadingLambda
import kotlinx.coroutines.flow.onCompletion

internal suspend fun PopsPromptViewModel.collectPopsReferrer(referrerCode: String) {
    // The completion handler runs after collection ends, whether by success, error or
    // cancellation.
    requestFow(
        true,
        request = { proposeReferrer(referrerCode) },
        onError = CallbackDispatcher(this, 21)
    ).onCompletion(ShowLoadingLambda(17, this, null)).collect(k_2(this, 13))
}
