package com.drasaren.tomodoko.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.format.DateUtils
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.INTENT_ACTION_ON_AGENT
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.backend.LocationApiService
import com.drasaren.tomodoko.data.db.cache.StatusCache
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.data.user.status.StatusSnapshotResponse
import com.drasaren.tomodoko.utility.getTimeUnitValues
import com.drasaren.tomodoko.utility.getTimeUnits
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Home-screen widget of one friend (picked in WidgetSettingActivity): map snapshot, picture,
 * battery, stay time and motion from the friend's cached status; a tap focuses that friend.
 */
class WidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                appWidgetIds.forEach { widgetId ->
                    val uid = WidgetUtils.getUIDByWidgetId(context, widgetId)
                    // A widget whose friend is not picked yet keeps its initial layout.
                    if (uid > 0) WidgetRefreshTask(context, uid, this@WidgetProvider, appWidgetManager, widgetId)()
                }
            } finally {
                pending.finish()
            }
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { WidgetUtils.deleteWidgetMapping(context, it) }
    }

    /**
     * isRefreshed is false for the render of the cached state and true for the render after the
     * refresh attempt; both draw the same views.
     */
    suspend fun updateWidgetView(
        context: Context,
        manager: AppWidgetManager,
        widgetId: Int,
        cache: StatusCache,
        isRefreshed: Boolean,
    ) {
        val intent = Intent(context, MainActivity::class.java)
            .setAction(INTENT_ACTION_ON_AGENT)
            .putExtra("keyFocusAgentUid", cache.id)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val clickIntent = PendingIntent.getActivity(
            context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        WidgetViewBuilder(context, manager, widgetId, cache, clickIntent, this)()
    }

    // The cached row is refreshed from the server once it is older than a minute.
    fun shouldUpdateWidgetLocation(cache: StatusCache): Boolean =
        System.currentTimeMillis() - cache.data_update_ts > LOCATION_REFRESH_MILLIS

    // Emits the snapshot when the server answers with one; a failure or an empty answer runs onFailure.
    fun requestStatusSnapshot(
        userId: Int,
        service: LocationApiService,
        onFailure: suspend () -> Unit,
    ): Flow<Response<StatusSnapshotResponse>> = flow {
        val response = service.getFriendStatusSnapshot(userId)
        if (response.isSuccessful && response.body() != null) emit(response) else onFailure()
    }.catch { onFailure() }

    inner class RoundedCornerCenterCrop(private val radius: Int) : BitmapTransformation() {
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
            TransformationUtils.roundedCorners(
                pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius
            )

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update("RoundedCornerCenterCrop$radius".toByteArray())
        }
    }

    // The corner radius is the given share of the shorter side, so 0.5f gives a circle.
    inner class RoundedCornerWithRatio(private val ratio: Float) : BitmapTransformation() {
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
            val radius = (minOf(cropped.width, cropped.height) * ratio).toInt()
            return TransformationUtils.roundedCorners(pool, cropped, radius)
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update("RoundedCornerWithRatio$ratio".toByteArray())
        }
    }

    companion object {
        private const val LOCATION_REFRESH_MILLIS = 60_000L
        private val BATTERY_LEVELS = listOf(
            10 to R.id.battery_pct_progress_10,
            35 to R.id.battery_pct_progress_35,
            60 to R.id.battery_pct_progress_60,
            80 to R.id.battery_pct_progress_80,
            100 to R.id.battery_pct_progress_100,
        )

        fun setImageTint(views: RemoteViews, viewId: Int, color: Int) {
            views.setInt(viewId, "setColorFilter", color)
        }

        fun toUpdateTime(timestamp: Long, context: Context): String =
            DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
                .toString()

        fun toLatLng(cache: StatusCache) = LatLng(cache.latitude, cache.longitude)

        // Shows the percentage and the one level bar that holds it; no battery, no panel.
        fun setBatteryStatus(views: RemoteViews, batteryPct: Int?, isCharging: Boolean) {
            if (batteryPct == null) {
                views.setViewVisibility(R.id.battery_status_layout, View.GONE)
                return
            }
            views.setViewVisibility(R.id.battery_status_layout, View.VISIBLE)
            views.setTextViewText(R.id.battery_pct_text_view, "$batteryPct%")
            val level = BATTERY_LEVELS.firstOrNull { batteryPct <= it.first } ?: BATTERY_LEVELS.last()
            BATTERY_LEVELS.forEach { (_, id) ->
                views.setViewVisibility(id, if (id == level.second) View.VISIBLE else View.GONE)
            }
            views.setViewVisibility(R.id.ic_in_charge, if (isCharging) View.VISIBLE else View.GONE)
        }

        // Same rule as the map marker: a stay shows once it lasts the configured time.
        fun setStayDuration(views: RemoteViews, context: Context, stayStartAt: Long?) {
            val stayDuration = stayStartAt?.let { System.currentTimeMillis() - it }
            if (stayDuration == null || stayDuration < ToMoConfig.SHOW_STAY_DURATION_AFTER_SECONDS * 1000L) {
                views.setViewVisibility(R.id.info_layout, View.GONE)
                return
            }
            val (bigUnit, smallUnit) = stayDuration.getTimeUnits(context)
            val (bigValue, smallValue) = stayDuration.getTimeUnitValues()
            views.setTextViewText(R.id.main_info_text_view, "$bigValue$bigUnit")
            views.setTextViewText(R.id.sub_info_text_view, "$smallValue$smallUnit")
            views.setViewVisibility(R.id.sub_info_text_view, if (smallValue != 0L) View.VISIBLE else View.GONE)
            views.setViewVisibility(R.id.info_layout, View.VISIBLE)
        }

        // Coarse locations get their own icon; otherwise a friend not staying somewhere shows
        // the activity that its speed (m/s) fits: vehicle, bicycle, running or walking.
        fun setMotion(views: RemoteViews, context: Context, cache: StatusCache) {
            val speed = cache.speed ?: 0f
            val icon = when {
                cache.is_coarse_location -> R.drawable.ic_motion_coarse_location
                cache.stay_start_at != null -> 0
                speed >= 12.5f -> R.drawable.ic_motion_vehicle
                speed >= 5f -> R.drawable.ic_motion_bicycle
                speed >= 2.222224f -> R.drawable.ic_motion_running
                speed >= 0.555556f -> R.drawable.ic_motion_walking
                else -> 0
            }
            if (icon != 0) views.setImageViewResource(R.id.motion_icon_image_view, icon)
            views.setViewVisibility(R.id.motion_icon_image_view, if (icon != 0) View.VISIBLE else View.GONE)
        }

        fun setMembershipBadge(views: RemoteViews, membershipId: Int?) {
            val badge = when (membershipId) {
                MembershipType.PREMIUM.type -> R.drawable.badge_premium
                MembershipType.PLUS.type -> R.drawable.badge_plus
                else -> 0
            }
            if (badge != 0) views.setImageViewResource(R.id.badge_membership, badge)
            views.setViewVisibility(R.id.badge_membership, if (badge != 0) View.VISIBLE else View.GONE)
        }
    }
}
