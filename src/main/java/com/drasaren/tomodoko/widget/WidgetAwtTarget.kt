package com.drasaren.tomodoko.widget

import android.content.Context
import android.widget.RemoteViews
import com.bumptech.glide.request.target.AppWidgetTarget
import com.drasaren.tomodoko.R

// Puts the loaded map snapshot into the widget's map view and pushes the widget.
class WidgetAwtTarget(views: RemoteViews, context: Context, widgetIds: IntArray) :
    AppWidgetTarget(context, R.id.map_background_image_view, views, *widgetIds)

// Puts the loaded profile picture into the widget's picture view and pushes the widget.
class WidgetPicAwtTarget(views: RemoteViews, context: Context, widgetIds: IntArray) :
    AppWidgetTarget(context, R.id.content_picture, views, *widgetIds)
