/*
 * Handles the setting screen's buttons: cancel just closes it, while OK binds the chosen user to
 * the widget being configured, returns RESULT_OK with the widget id and asks for a widget update
 * before closing.
 */
package com.drasaren.tomodoko.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent

class WidgetSettingAction(
    private val activity: WidgetSettingActivity,
    private val kind: Kind,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            Kind.CANCEL -> activity.finish()
            Kind.OK -> {
                // With an invalid widget id, OK closes without setting a result.
                if (activity.widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    // With no user selected the screen stays open.
                    val uid = activity.viewModel.selectedUid ?: return
                    // Stay open if this user already has a widget.
                    if (WidgetUtils.getWidgetIdByUID(activity, uid) > 0) return
                    val intent = Intent()
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.widgetId)
                    WidgetUtils.setWidgetUID(activity, activity.widgetId, uid)
                    activity.setResult(Activity.RESULT_OK, intent)
                    WidgetUtils.notifyWidgetUpdate(activity, activity.widgetId)
                }
                activity.finish()
            }
        }
    }

    enum class Kind { CANCEL, OK }
}
