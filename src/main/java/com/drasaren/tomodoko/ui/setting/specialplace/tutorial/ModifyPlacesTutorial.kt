/*
 * Holds back a tutorial popup until two signals have both arrived: the data is ready and the
 * bottom sheet is expanded. Each signal is a callback that sets its own StateFlow to true from a
 * background coroutine. A combined flow turns the pair into one boolean. bindEvents has to be
 * called to start listening, and it runs the caller's getDataAndShow whenever that boolean is
 * true. showTutorial then inflates the popup, draws the highlighted view's image into it and
 * closes on tap before calling onFinished.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.tutorial

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drasaren.tomodoko.databinding.TutorialModifyPlacesBinding
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial.Companion.getPopupWindow
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorial.Companion.setViewBitmapTopLeft
import com.drasaren.tomodoko.ui.dating.tutorial.TutorialData
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Tutorial for modifying places, shown once the data is ready and the bottom sheet is expanded.
 */
class ModifyPlacesTutorial {
    /**
     * The scope is built by ScopeFactory on first use and has a SupervisorJob, so one failing
     * launch does not cancel the other coroutines.
     */
    private val externalScope by lazy(ScopeFactory.FIRST_SCOPE)
    private val isBottomSheetExpanded = MutableStateFlow(false)
    val onBottomSheetExpanded: () -> Unit = {
        externalScope.launch(Dispatchers.IO) {
            isBottomSheetExpanded.emit(true)
        }
    }
    /**
     * This flow is public, so code outside the class can set it directly as well as through
     * onDataReady.
     */
    val isDataReady = MutableStateFlow(false)
    val onDataReady: () -> Unit = {
        externalScope.launch(Dispatchers.IO) {
            isDataReady.emit(true)
        }
    }
    /**
     * Recomputed whenever either flow changes. For example, data ready with the sheet still
     * collapsed gives false, and a later onBottomSheetExpanded turns it true.
     */
    private val onReady =
        combine(isDataReady, isBottomSheetExpanded) { dataReady, bottomSheetExpanded ->
            dataReady && bottomSheetExpanded
        }

    fun bindEvents(
        getDataAndShow: () -> Unit
    ) {
        externalScope.launch(Dispatchers.IO) {
            // collectLatest cancels a getDataAndShow call that is still running if a newer value
            // arrives. The call runs on the IO dispatcher, not the main thread.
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
        val binding = TutorialModifyPlacesBinding.inflate(layoutInflater, parent, false)
        val popupWindow = binding.root.getPopupWindow(parent)
        binding.contentImageView.setViewBitmapTopLeft(highlightViewTutorialData)
        // A tap anywhere on the popup closes it, then hands control back through onFinished.
        binding.root.setOnSingleClickListener {
            popupWindow.dismiss()
            onFinished()
        }

    }
}
