/*
 * Tracks which onboarding permission step is current and turns that step into the list of rows the
 * adapter displays. _currentPermission holds a type and a rejected flag. permissionUiList maps
 * each of its values through getPermissionList, which reads the live permission and system state
 * from the getters below. toNextPermission either marks the current step as rejected or moves to
 * the next enum entry in declaration order. The list starts as null, and it is built once a
 * collector subscribes.
 */
package com.drasaren.tomodoko.ui.permissions

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.physicalactivity.ActivityRecognitionUtils
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.hasContactsPermission
import com.drasaren.tomodoko.utility.hasLocationPermission
import com.drasaren.tomodoko.utility.isNotificationEnabled
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CollectionPermissionsViewModel(private val application: Application) :
        BaseAndroidViewModel(application) {

        /**
         * The initial isRejected is whether location is already granted. If it is, the first
         * LOCATION row is not marked last and is shown as checked from the start.
         */
        val _currentPermission =
                MutableStateFlow(
                        PermissionSelected(
                                type = OnboardingPermission.LOCATION,
                                isRejected = hasLocationPermission
                        )
                )

        /**
         * This is a read-only view of the same flow, which UI code observes.
         */
        val currentPermission: StateFlow<PermissionSelected> = _currentPermission

        /**
         * Upstream keeps running for 5 seconds after the last collector leaves, so a brief gap in
         * collection does not rebuild the flow. Until the first mapping completes, the value is
         * null.
         */
        val permissionUiList =
                currentPermission
                        .map { getPermissionList(it.type, it.isRejected) }
                        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)


        /**
         * A rejection keeps the same step but sets isRejected. In getPermissionList this clears
         * isLastItem for the first three steps only, so their rows can show the warning and the
         * modify button.
         */
        fun toNextPermission(isRejected: Boolean = false) {
                if (isRejected) {
                        viewModelScope.launch {
                                _currentPermission.emit(
                                        PermissionSelected(
                                                type = _currentPermission.value.type,
                                                isRejected = true
                                        )
                                )
                        }
                        return
                }
                // The next step comes from declaration order in OnboardingPermission. At the final
                // entry, nextIndex equals entries.size and the call returns without emitting.
                val nextIndex = _currentPermission.value.type.ordinal + 1
                if (nextIndex < 0 || nextIndex >= OnboardingPermission.entries.size) return
                val nextPermission = OnboardingPermission.entries[nextIndex]
                // The new value reaches collectors when the launched coroutine runs, and
                // permissionUiList then recomputes the list.
                viewModelScope.launch {
                        _currentPermission.emit(
                                PermissionSelected(type = nextPermission, isRejected = false)
                        )
                }
        }

        // Builds the steps up to and including the given one
        private fun getPermissionList(
                type: OnboardingPermission,
                isRejected: Boolean
        ): List<OnboardingPermissionUiModel> {
                // Rows are added in a fixed order, and the block exits after adding the requested
                // type. Example: BACKGROUND_DATA, not rejected, gives three rows, and only the
                // third has isLastItem true. FINISHED matches no block, so all six rows are added
                // and none is last.
                return mutableListOf<OnboardingPermissionUiModel>().apply {
                        OnboardingPermission.LOCATION.also { location ->
                                add(
                                        OnboardingPermissionUiModel(
                                                type = location,
                                                isChecked = hasLocationPermission,
                                                isLastItem = location == type && !isRejected
                                        )
                                )
                                if (location == type) return@apply
                        }
                        OnboardingPermission.LOCATION_ALWAYS_ALLOW.also { alwaysAllow ->
                                add(
                                        OnboardingPermissionUiModel(
                                                type = alwaysAllow,
                                                isChecked = hasBackgroundLocationPermission,
                                                isLastItem = alwaysAllow == type && !isRejected
                                        )
                                )
                                if (alwaysAllow == type) return@apply
                        }
                        OnboardingPermission.BACKGROUND_DATA.also { backgroundData ->
                                add(
                                        OnboardingPermissionUiModel(
                                                type = backgroundData,
                                                isChecked =
                                                        !isBatteryOptimizationOn &&
                                                                isActiveNetworkMetered,
                                                isLastItem =
                                                        backgroundData == type && !isRejected
                                        )
                                )
                                if (backgroundData == type) return@apply
                        }
                        OnboardingPermission.NOTIFICATION.also { notification ->
                                add(
                                        OnboardingPermissionUiModel(
                                                type = notification,
                                                isChecked = isNotificationEnabled,
                                                isLastItem = notification == type
                                        )
                                )
                                if (notification == type) return@apply
                        }
                        OnboardingPermission.MOTION.also { motion ->
                                add(
                                        OnboardingPermissionUiModel(
                                                type = motion,
                                                isChecked = isActivityRecognitionPermissionGranted,
                                                isLastItem = motion == type
                                        )
                                )
                                if (motion == type) return@apply
                        }

                        OnboardingPermission.CONTACT.also { contact ->
                                add(
                                        OnboardingPermissionUiModel(
                                                type = contact,
                                                isChecked = hasContactsPermission,
                                                isLastItem = contact == type
                                        )
                                )
                        }
                }
        }

        /**
         * Each status property is a getter that queries the system on every read. A list therefore
         * reflects the state at the moment it was built, and it is rebuilt only when
         * currentPermission emits.
         */
        val isNotificationEnabled: Boolean
                get() = application.isNotificationEnabled()

        val isBatteryOptimizationOn: Boolean
                get() = Utils.isBatteryOptimizationOn(appContext)

        val isActiveNetworkMetered: Boolean
                get() = Utils.isActiveNetworkMetered(appContext)

        val hasBackgroundLocationPermission: Boolean
                get() =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                ContextCompat.checkSelfPermission(
                                        appContext,
                                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED
                        } else hasLocationPermission

        val isActivityRecognitionPermissionGranted: Boolean
                get() = ActivityRecognitionUtils.isPermissionGranted(appContext)

        val hasLocationPermission: Boolean
                get() = application.hasLocationPermission()

        val hasContactsPermission: Boolean
                get() = application.hasContactsPermission()
}
