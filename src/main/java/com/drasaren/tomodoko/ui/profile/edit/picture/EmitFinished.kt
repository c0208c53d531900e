/*
 * Signals completion by emitting true on the finished flow.
 */
package com.drasaren.tomodoko.ui.profile.edit.picture

suspend fun EmitFinished(model: ProfilePictureEditViewModel) {
    model._finished.emit(true)
}
