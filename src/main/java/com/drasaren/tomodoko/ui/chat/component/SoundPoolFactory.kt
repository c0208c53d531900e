/*
 * Each call builds a new SoundPool with an Int.MAX_VALUE stream limit and a SoundLoadListener(0)
 * attached.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.media.SoundPool

object SoundPoolFactory : () -> SoundPool {

    override fun invoke(): SoundPool = SoundPool.Builder()
        .setMaxStreams(Int.MAX_VALUE)
        .build().apply {
            setOnLoadCompleteListener(SoundLoadListener(0))
        }

}
