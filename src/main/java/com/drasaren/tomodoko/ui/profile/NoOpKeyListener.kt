package com.drasaren.tomodoko.ui.profile

import android.view.KeyEvent

/** Key listener that ignores every key event, used while the timeline tutorial is shown. */
internal class NoOpKeyListener : (Int, KeyEvent) -> Unit {
    override fun invoke(keyCode: Int, event: KeyEvent) = Unit
    companion object {
        /**
         * One shared instance serves every sheet, since the listener holds no state.
         */
        val NO_OP = NoOpKeyListener()
    }
}
