/*
 * Declares one top-level string constant named as a request key.
 */
package com.drasaren.tomodoko.ui.chat.room.media

const val REQUEST_KEY_ON_IMAGE_CAPTURED = "onImageCaptured"
