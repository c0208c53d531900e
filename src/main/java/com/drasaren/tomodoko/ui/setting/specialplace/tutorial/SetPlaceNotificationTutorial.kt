/*
 * Holds back a tutorial about place notifications until the friend count is known and above zero.
 * onDataReady pushes the count into a StateFlow from a background coroutine. onReady maps each
 * count to whether the tutorial may show, and bindEvents collects it and calls getDataAndShow when
 * it is true. showTutorial writes a distance in the user's unit into the subtitle, shows the popup
 * and records that the instruction was shown.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.tutorial

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.TutorialSetPlaceNotificationBinding
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial.Companion.getPopupWindow
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial.Companion.setViewBitmapTopLeft
import com.drasaren.tomodoko.ui.dating.tutorial.TutorialData
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.sharedprefs.BehaviorFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Tutorial for place-specific notifications.
 */
class SetPlaceNotificationTutorial {
    val externalScope by lazy(ScopeFactory.SECOND_SCOPE)
    /**
     * Null means the count has not been reported yet; this is also the starting value.
     */
    val friendCount = MutableStateFlow<Int?>(null)
    val onDataReady: (Int?) -> Unit = {
        externalScope.launch(Dispatchers.IO) {
            friendCount.emit(it)
        }
    }
    /**
     * This flow maps every StateFlow value without removing repeats. Counts 2 and then 3 give true
     * twice, so getDataAndShow can run again. Counts null, 0 and 3 give false, false and true.
     */
    val onReady: Flow<Boolean> = object : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            friendCount.collect {
                // Ready once the friend count is known and above zero.
                collector.emit(
                    it != null && it > 0
                )
            }
        }
    }

    fun bindEvents(
        getDataAndShow: () -> Unit
    ) {
        externalScope.launch(Dispatchers.IO) {
            onReady.collectLatest {
                if (it) {
                    getDataAndShow()
                }
            }
        }
    }


    internal fun showTutorial(
        highlightViewTutorialData: TutorialData,
        parent: ViewGroup,
        onFinished: () -> Unit
    ) {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = TutorialSetPlaceNotificationBinding.inflate(layoutInflater, parent, false)
        val isUnitMile = SharedPrefUtils.isUnitMile(parent.context)
        // The distance is 0.6 for miles and 1 otherwise. It is joined with the unit string, so
        // kilometers give "1 " followed by that string.
        val distance = if (isUnitMile)
            "0.6"
        else
            "1"
        val unit = parent.context.getString(
            if (isUnitMile)
                R.string.mile
            else
                R.string.kilometer
        )
        binding.subtitleTextView.text =
            parent.context.getString(R.string.set_place_notification_subtitle, "$distance $unit")
        val popupWindow = binding.root.getPopupWindow(parent)
        binding.contentImageView.setViewBitmapTopLeft(highlightViewTutorialData)
        binding.root.setOnSingleClickListener {
            popupWindow.dismiss()
            onFinished()
        }

        // This runs when the popup is built, not when it is tapped away, so the instruction counts
        // as shown even if the popup is never dismissed.
        BehaviorFlags.onPlaceNotificationInstructionShown(parent.context)
    }
}
