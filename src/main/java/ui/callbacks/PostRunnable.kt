package ui.callbacks

import androidx.constraintlayout.widget.ConstraintLayout
import com.drasaren.tomodoko.ui.dating.tutorial.DatingFriendProfileTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial
import com.drasaren.tomodoko.ui.marker.SpecialLandmarkView
import com.drasaren.tomodoko.ui.marker.UnCheckedMarkerView

class PostRunnable(
    val view: ConstraintLayout,
    val kind: Int,
) : Runnable {
    override fun run() {
        // kind 0 hands tutorial data to the intimacy handler, 1 and 2 rescale a special landmark,
        // and any other value resets an unchecked marker.
        when (kind) {
            0 -> {
                with(DatingFriendProfileTutorial) {
                    onGetIntimacyViewData.invoke(DatingMapTutorial.getTutorialData(view))
                    onSetIntimacyViewData = null
                }
            }
            1 -> SpecialLandmarkView.applyClusterScale(view)
            2 -> SpecialLandmarkView.resetScale(view)
            else -> UnCheckedMarkerView.resetScale(view)
        }
    }
}
