/*
 * Sends a chosen map tutorial phase to the matching DatingMapTutorial step and then passes the
 * phase to onPhaseSelected. Each step receives the parent of mapTutorial and the callback held in
 * onPhaseChangedRef. That ref is read each time invoke runs, so a callback assigned after
 * construction is still passed on, and a null element is passed as null. The last handled phase
 * shows no step; it closes the popup and runs onFinish.
 */
package com.drasaren.tomodoko.ui.dating.tutorial

import android.widget.PopupWindow
import kotlin.jvm.internal.Ref

class MapTutorialPhaseHandler(
    private val mapTutorial: DatingMapTutorial,
    private val mapInfoTutorial: DatingMapInfoTutorial,
    private val onPhaseChangedRef: Ref.ObjectRef<((DatingMapTutorial.MapTutorialPhase) -> Unit)?>,
    private val positionInfoTutorial: DatingPositionInfoTutorial,
    private val profileData: TutorialData,
    private val settingData: TutorialData,
    private val changeMapData: TutorialData,
    private val popupWindow: PopupWindow,
    private val onFinish: () -> Unit,
    private val onPhaseSelected: (DatingMapTutorial.MapTutorialPhase) -> Unit
) : (DatingMapTutorial.MapTutorialPhase) -> Unit {
    override fun invoke(phase: DatingMapTutorial.MapTutorialPhase) {
        // Phases are handled in MapTutorialPhase declaration order
        when (phase.ordinal) {
            // Ordinals 0 to 4 open the map info, position, profile, setting and change map steps.
            // Ordinals above 5 match no branch and show nothing.
            0 -> mapTutorial.showDatingMapInfoTutorial(
                mapInfoTutorial,
                mapTutorial.parent,
                onPhaseChangedRef.element
            )
            1 -> mapTutorial.showDatingPositionTutorial(
                positionInfoTutorial,
                mapTutorial.parent,
                onPhaseChangedRef.element
            )
            2 -> mapTutorial.showDatingProfileTutorial(
                profileData,
                mapTutorial.parent,
                onPhaseChangedRef.element
            )
            3 -> mapTutorial.showDatingSettingTutorial(
                settingData,
                mapTutorial.parent,
                onPhaseChangedRef.element
            )
            4 -> mapTutorial.showDatingChangMapTutorial(
                changeMapData,
                mapTutorial.parent,
                onPhaseChangedRef.element
            )
            // Ordinal 5 closes the popup before onFinish runs.
            5 -> {
                popupWindow.dismiss()
                onFinish()
            }
            else -> {}
        }
        // This runs for every phase, including 5 and any unmatched ordinal, and only after the
        // branch above has finished.
        onPhaseSelected(phase)
    }
}
