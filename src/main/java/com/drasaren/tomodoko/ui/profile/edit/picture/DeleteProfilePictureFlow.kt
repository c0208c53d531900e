/*
 * Deletes the profile picture through the view model's request flow, runs a completion callback
 * when that flow ends, then passes each emitted value to a collector built from the model.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture

import app.callbacks.CallbackDispatcher
import com.google.firebase.sessions.k_2
import com.drasaren.tomodoko.ui.chat.createroom.ShowLoadingLambda
import kotlinx.coroutines.flow.onCompletion

suspend fun DeleteProfilePictureFlow(model: ProfilePictureEditViewModel) {
    model.requestFow(
        true,
        { DeleteProfilePictureAction(model) },
        CallbackDispatcher(model, 25)
    )
        .onCompletion(ShowLoadingLambda(20, model))
        .collect(k_2(model, 15))
}
