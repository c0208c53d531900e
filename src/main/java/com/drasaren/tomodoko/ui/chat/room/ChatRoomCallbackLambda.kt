/*
 * Routes one untyped callback argument to a chat room fragment action chosen by the integer kind
 * given at construction. The argument is cast to the type each kind expects, so a mismatched
 * argument throws ClassCastException. Kinds 0 to 2 handle a block result, a media selection toggle
 * and opening a media viewer, and every other kind expects a Boolean.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.content.DialogInterface
import android.os.Bundle
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.block.BlockUserResult
import com.drasaren.tomodoko.ui.chat.room.media.ImageViewerFragment
import com.drasaren.tomodoko.ui.chat.room.media.MediaItem
import com.drasaren.tomodoko.ui.chat.room.media.MediaPlayerFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.popup

/**
 * Fragment callbacks; [kind] selects which behaviour runs.
 */
internal class ChatRoomCallbackLambda(
    private val fragment: ChatRoomFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                // Block request result
                val res = p as BlockUserResult
                when {
                    // Only a 200 code shows the unblock confirmation with an OK button; any other
                    // non-null code shows the generic dialog, and a null code shows nothing.
                    res.code != null && res.code == 200 -> {
                        val msg = fragment.getString(R.string.unblock_done)
                        with(DialogUtils) {
                            fragment.showDialog(msg, null,
                                fragment.getString(R.string.btn_ok),
                                null)
                        }
                    }
                    res.code != null -> {
                        val msg = fragment.getString(R.string.action_close_app_text)
                        with(DialogUtils) {
                            fragment.showDialog(msg)
                        }
                    }
                }
            }
            1 -> {
                // Toggle media selection
                val mediaToSelectUiModel = p as MediaToSelectUiModel
                // Passes the inverse of the current flag, so a selected item becomes unselected
                // and an unselected one becomes selected.
                fragment.viewModel.selectMedia(
                    mediaToSelectUiModel.mediaItem,
                    !mediaToSelectUiModel.isSelected
                )
            }
            2 -> {
                // Open the viewer matching the media type
                val media = p as MediaItem
                // Dispatch is by MIME prefix, so image/png opens the image viewer and video/mp4
                // the player, while any other type opens nothing.
                when {
                    media.mimeType.startsWith("image") -> {
                        val mediaFragment = ImageViewerFragment()
                        val fragmentManager = fragment.childFragmentManager
                        mediaFragment.popup(
                            fragmentManager,
                            Bundle().apply {
                                // Only the URI is put in the arguments, so ImageViewerFragment
                                // takes its local-URI branch and keeps its save button hidden.
                                putString("mediaUri", media.uri.toString())
                            }
                        )
                    }
                    media.mimeType.startsWith("video") -> {
                        val mediaFragment = MediaPlayerFragment()
                        val fragmentManager = fragment.childFragmentManager
                        mediaFragment.popup(
                            fragmentManager,
                            Bundle().apply {
                                putString("mediaUri", media.uri.toString())
                            }
                        )
                    }
                }
            }
            // Boolean callbacks: kind 3 shows the notification prompt, the others toggle loading
            else -> {
                val boolValue = p as Boolean
                // Kind 3 acts only on true, and false is ignored rather than hiding the prompt;
                // any kind other than 0 to 3, negative ones included, forwards the value to
                // showLoading unchanged.
                when (kind) {
                    3 -> {
                        if (boolValue) {
                            fragment.showChatNotificationPromptFragment()
                        }
                    }
                    else -> {
                        fragment.showLoading(boolValue)
                    }
                }
            }
        }
    }
}
