package ui.callbacks

import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.ui.dating.tutorial.DatingFriendProfileTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial.Companion.getTutorialData

class PostRunnable(
    val view: ConstraintLayout,
    val kind: Int,
) : Runnable {
    override fun run() {
        // kind 0 hands tutorial data to the intimacy handler. The marker views rescale themselves
        // through their own private post helpers, so no other kind is dispatched here.
        when (kind) {
            0 -> {
                with(DatingFriendProfileTutorial) {
                    onGetIntimacyViewData.invoke(view.getTutorialData())
                    onSetIntimacyViewData = null
                }
            }
            else -> Unit
        }
    }
}
