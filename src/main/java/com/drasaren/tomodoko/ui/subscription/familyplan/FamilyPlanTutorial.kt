/*
 * Shows the family-plan tutorial popup once two conditions hold: the data is ready and the bottom
 * sheet is expanded. Callers raise each condition through onDataReady and onBottomSheetExpanded,
 * which set a state flow on this class's own coroutine scope. onReady combines the two flags, and
 * bindEvents collects it and runs the given callback whenever the combination is true.
 * showTutorial inflates the tutorial layout into a popup and dismisses it on a click.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drasaren.tomodoko.databinding.TutorialFamilyPlanBinding
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial
import com.drasaren.tomodoko.ui.dating.tutorial.TutorialData
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class FamilyPlanTutorial {

    /**
     * SupervisorJob keeps one failed launch from cancelling the other coroutines on this scope.
     */
    val externalScope: CoroutineScope by lazy { CoroutineScope(SupervisorJob()) }

    // control bottom sheet expanded
    val isBottomSheetExpanded = MutableStateFlow(false)
    val onBottomSheetExpanded: () -> Unit = {
        externalScope.launch { isBottomSheetExpanded.emit(true) }
    }

    // control data is ready
    internal val isDataReady = MutableStateFlow(false)
    val onDataReady: () -> Unit = {
        externalScope.launch { DataReadyEmitter(this@FamilyPlanTutorial).emit() }
    }

    /**
     * Emits again whenever either flag changes, so a flag that drops back to false and then
     * returns to true runs the callback again.
     */
    val onReady =
        combine(isDataReady, isBottomSheetExpanded) { isDataReady, isBottomSheetExpanded ->
            isDataReady && isBottomSheetExpanded
        }

    fun bindEvents(getDataAndShow: () -> Unit) {
        // The callback runs on Dispatchers.IO, not on the main thread.
        externalScope.launch(Dispatchers.IO) {
            // wait for data is ready and bottom sheet fully expanded
            onReady.collectLatest { ready ->
                if (ready) {
                    getDataAndShow()
                }
            }
        }
    }

    fun showTutorial(
        tutorialData: TutorialData,
        parent: ViewGroup,
        onFinished: () -> Unit
    ) {
        val tutorialLayoutBinding =
            TutorialFamilyPlanBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // getPopupWindow and setViewBitmapTopLeft are extension functions brought into scope by
        // with(DatingMapTutorial).
        val popupWindow =
            with(DatingMapTutorial) {
                tutorialLayoutBinding.root.getPopupWindow(parent)
            }
        with(DatingMapTutorial) { tutorialLayoutBinding.contentImageView.setViewBitmapTopLeft(tutorialData) }
        // The popup is dismissed before onFinished runs, so it is already gone when the caller
        // continues.
        tutorialLayoutBinding.root.setOnSingleClickListener {
            popupWindow.dismiss()
            onFinished()
        }
    }
}
