/*
 * A no-argument action picked by index: 0 zeroes the saved timeline location tag count, 1 and 2 do
 * nothing, and any other index builds a SoundPool.
 */
package com.drasaren.tomodoko.ui.home

import android.media.SoundPool
import com.drasaren.tomodoko.utility.SharedPrefUtils

class ResetTagsOrSoundPoolLambda(private val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (index) {
            0 -> {
                SharedPrefUtils.setTimelineLocationTagsCount(0)
                return Unit
            }
            1, 2 -> {
                return Unit
            }
            else -> {
                // Each call builds a new pool, with the stream limit set to Int.MAX_VALUE.
                return SoundPool.Builder().setMaxStreams(Int.MAX_VALUE).build()
            }
        }
    }


     /**
      * Shared instances for indexes 0 to 3; threeAction takes the SoundPool branch.
      */
     companion object {

         val zeroAction = ResetTagsOrSoundPoolLambda(0)
         val oneAction = ResetTagsOrSoundPoolLambda(1)
         val twoAction = ResetTagsOrSoundPoolLambda(2)
         val threeAction = ResetTagsOrSoundPoolLambda(3)
    }
}
