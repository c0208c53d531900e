/*
 * Packs one deferred call into a no-argument function that casts the captured target and passes it
 * the stored Int. Kind 0 blocks a user through the chat room's view model. Kind 1 refocuses the
 * home fragment. Kind 2 calls an Int callback. Any other kind attaches a GL texture to the bound
 * framebuffer.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.opengl.GLES20
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.otaliastudios.opengl.texture.GlTexture

// kind selects which captured target the argument is applied to
class DispatchLambda : () -> Unit {
    private val kind: Int
    private val argument: Int
    private val target: Any

    constructor(target: Any, argument: Int, kind: Int) {
        this.kind = kind
        this.argument = argument
        this.target = target
    }

    /**
     * Fixes kind at 3, so a texture target always reaches the else branch.
     */
    constructor(target: GlTexture, argument: Int) : this(target, argument, 3)

    override fun invoke() {
        when (kind) {
            0 -> {
                val api = target as ChatRoomFragment
                api.viewModel.blockUser(argument)
            }
            1 -> {
                val api = target as HomeFragment
                api.replaceHomePageAndFocusAgent(argument)
            }
            2 -> {
                val api = target as Function1<Int, Unit>
                api.invoke(argument)
            }
            else -> {
                val api = target as GlTexture
                attachFramebufferTexture(api, argument)
            }
        }
    }
}

/**
 * Uses key as the framebuffer attachment point and throws if the framebuffer is incomplete
 * afterwards.
 */
private fun attachFramebufferTexture(texture: GlTexture, key: Int) {
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, key, texture.target, texture.id, 0)
    val v = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
    if (v != GLES20.GL_FRAMEBUFFER_COMPLETE) throw RuntimeException("Invalid framebuffer generation. Error:" + v)
}
