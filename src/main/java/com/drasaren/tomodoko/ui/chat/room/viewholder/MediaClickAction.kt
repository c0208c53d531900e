/*
 * Defers a media click until it is invoked, then reads its untyped arguments by mode. Modes 0 and
 * 1 pass the attachment at index and the channel id to onMediaClicked on the multi-media holder,
 * for messages by others and by self. Any other mode treats holder as HomeFragment, mediaList as
 * its binding and channelId as a GoogleMap.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder

import com.drasaren.tomodoko.data.chat.MediaAttachment
import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.home.HomeFragment

class MediaClickAction(
    private val holder: Any,
    private val mediaList: Any,
    private val index: Int,
    private val channelId: Any,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val multiHolder = holder as ViewHolderMultiMediaByOther
                multiHolder.onMediaClicked.invoke(
                    (mediaList as List<*>)[index] as MediaAttachment,
                    channelId as String,
                )
            }

            1 -> {
                val multiHolder = holder as ViewHolderMultiMediaBySelf
                multiHolder.onMediaClicked.invoke(
                    (mediaList as List<*>)[index] as MediaAttachment,
                    channelId as String,
                )
            }

            else -> {
                // If mode and argument types do not match, the cast throws ClassCastException at
                // click time.
                val homeFragment = holder as HomeFragment
                with(homeFragment) {
                    (mediaList as FragmentHomeBinding).setFocusAgentFromPush(
                        index,
                        channelId as GoogleMap,
                        true,
                    )
                }
            }
        }
    }
}
