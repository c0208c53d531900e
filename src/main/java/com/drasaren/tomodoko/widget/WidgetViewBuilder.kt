/*
 * Builds one widget's RemoteViews from a cached status and pushes them with updateAppWidget. Text,
 * tint, click handling, battery, stay, motion and badge are set directly on the views. The map
 * snapshot and profile picture load through Glide into targets that receive the same views and
 * widget id.
 */
package com.drasaren.tomodoko.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.db.cache.StatusCache
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getInitial

class WidgetViewBuilder(
    private val context: Context,
    private val manager: AppWidgetManager,
    private val widgetId: Int,
    private val cache: StatusCache,
    private val clickIntent: PendingIntent,
    private val provider: WidgetProvider,
) {
    suspend operator fun invoke() {
        val views = RemoteViews(context.packageName, R.layout.item_widget)
        views.setTextViewText(R.id.user_name, cache.name.getInitial())
        // The tint comes from the full name, while the text shows only its initial.
        WidgetProvider.setImageTint(views, R.id.shape, Utils.getBackgroundColor(cache.name))
        views.setOnClickPendingIntent(R.id.update_panel, clickIntent)

        views.setTextViewText(
            R.id.username_timestamp,
            "${cache.name} ・ ${WidgetProvider.toUpdateTime(cache.timestamp, context)}",
        )

        val location = WidgetProvider.toLatLng(cache)
        // The map image for the cached location is cropped with 16 dp corners, converted to pixels
        // for this device.
        val map = WidgetUtils.getMapSnapshot(context, location, 16f)
        val mapTarget = WidgetAwtTarget(views, context.applicationContext, intArrayOf(widgetId))
        Glide.with(context.applicationContext)
            .asBitmap()
            .load(map)
            .apply(RequestOptions.bitmapTransform(provider.RoundedCornerCenterCrop(context.convertDpToPx(16f))))
            .into(mapTarget)

        val picTarget = WidgetPicAwtTarget(views, context.applicationContext, intArrayOf(widgetId))
        // Without a picture URL no picture request is made and the picture target stays unused.
        cache.picture_url?.let {
            Glide.with(context.applicationContext)
                .asBitmap()
                .load(it)
                .apply(RequestOptions.bitmapTransform(provider.RoundedCornerWithRatio(0.37f)))
                .into(picTarget)
        }

        // A null charging flag is shown as not charging.
        WidgetProvider.setBatteryStatus(views, cache.battery_pct, cache.is_charging ?: false)
        WidgetProvider.setStayDuration(views, context, cache.stay_start_at)
        WidgetProvider.setMotion(views, context, cache)
        WidgetProvider.setMembershipBadge(views, cache.displaying_membership_id)

        // This sends the views as set so far; the Glide loads started above may still be running.
        manager.updateAppWidget(widgetId, views)
    }
}
