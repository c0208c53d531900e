/*
 * Serves as one FlowCollector with two behaviours, chosen by kind, which each public constructor
 * fixes: 0 for the ad loading countdown and 1 for a special-place notification toggle. The untyped
 * fields are cast back in emit according to kind, so what each field means depends on which
 * constructor built the object. In kind 0, true means the countdown ended and false is a tick that
 * checks for a ready rewarded video. In kind 1, every emitted value, whatever it is, rewrites one
 * friend's notification settings in the edit view model.
 */
package com.drasaren.tomodoko.ad

import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialLandmarkNotificationType
import com.drasaren.tomodoko.ui.setting.specialplace.edit.emitNotificationSettings
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditViewModel
import com.drasaren.tomodoko.ui.setting.specialplace.edit.UserFollowingPlaceUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// 在 flow 收到 Boolean 值時，執行 onTimeout 或 onLoaded 函式
class SpecialPlaceToggleCollector private constructor(
    private val kind: Int,
    private val enabled: Boolean,
    private val target: Any?,
    private val model: Any?,
    private val payload: Any?
) : FlowCollector<Any?> {

    constructor(
        isTimeout: Boolean,
        onLoaded: () -> Unit,
        viewModel: AdViewModel,
        scope: CoroutineScope
    ) : this(
        kind = 0,
        enabled = isTimeout,
        target = onLoaded,
        model = viewModel,
        payload = scope
    )

    constructor(
        viewModel: SpecialPlaceEditViewModel,
        friendUiModel: UserFollowingPlaceUiModel,
        isEnabled: Boolean,
        eventType: SpecialLandmarkNotificationType
    ) : this(
        kind = 1,
        enabled = isEnabled,
        target = viewModel,
        model = friendUiModel,
        payload = eventType
    )

    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            // In kind 0 the value must be a Boolean, or the cast throws.
            if (value as Boolean) {
                // onTimeout
                if (enabled) {
                    // On timeout, the onLoaded callback runs only if the isTimeout flag was true;
                    // loading is hidden and the countdown scope is cancelled either way.
                    @Suppress("UNCHECKED_CAST")
                    (target as () -> Unit).invoke()
                }
                val viewModel = model as AdViewModel
                viewModel.showLoading(false)
                (payload as CoroutineScope).cancel()
            } else {
                // onLoaded
                val adViewModel = model as AdViewModel
                // A false tick shows the general rewarded video only once it is ready, passing
                // onLoaded as its callback, and then stops the countdown; otherwise the countdown
                // keeps running.
                if (adViewModel.isGeneralRewardedVideoReady()) {
                    @Suppress("UNCHECKED_CAST")
                    adViewModel.showGeneralRewardedVideo(target as () -> Unit)
                    adViewModel.showLoading(false)
                    (payload as CoroutineScope).cancel()
                }
            }
            return
        }

        val viewModel = target as SpecialPlaceEditViewModel
        val currentSettings = viewModel._notificationSettings.value?.toMutableList()
        // Looks up the setting for the same friend id, and -1 becomes null, so if the friend is
        // missing emit does nothing.
        val targetIndex = currentSettings?.indexOfFirst { settings ->
            settings.friend.id == (model as UserFollowingPlaceUiModel).friend.id
        }?.takeIf { it >= 0 }
        if (currentSettings != null && targetIndex != null) {
            val eventType = payload as SpecialLandmarkNotificationType?
            val target = currentSettings[targetIndex]
            // The entry is removed and then inserted again at the same index so the list order
            // stays the same.
            currentSettings.removeAt(targetIndex)
            val friendUiModel = model as UserFollowingPlaceUiModel
            // Only the flag that matches eventType takes the new enabled value, and the other two
            // come from friendUiModel rather than the stored entry; for example, turning LEAVE off
            // keeps arrive and pre-arrive as the UI model shows them.
            currentSettings.add(
                targetIndex,
                target.copy(
                    isArriveEventEnabled = if (eventType == SpecialLandmarkNotificationType.ARRIVE)
                        enabled
                    else
                        friendUiModel.isArriveEventEnabled,

                    isDepartureEventEnabled = if (eventType == SpecialLandmarkNotificationType.LEAVE)
                        enabled
                    else
                        friendUiModel.isDepartureEventEnabled,

                    isPreArriveEventEnabled = if (eventType == SpecialLandmarkNotificationType.PRE_ARRIVE)
                        enabled
                    else
                        friendUiModel.isPreArriveEventEnabled
                )
            )
            // The settings are emitted in the view model's own scope, so the emission isn't tied
            // to the coroutine that is collecting.
            viewModel.viewModelScope.launch {
                viewModel.emitNotificationSettings(currentSettings, enabled)
            }
        }
    }
}
