/*
 * Sizes a VideoView to the video's aspect ratio. Callers store the video dimensions with
 * setVideoSize, and onMeasure then shrinks one side of the space offered so the view keeps that
 * ratio.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView

class CustomVideoView : VideoView {

    private var mVideoWidth = 0
    private var mVideoHeight = 0

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        var width = View.getDefaultSize(mVideoWidth, widthMeasureSpec)
        var height = View.getDefaultSize(mVideoHeight, heightMeasureSpec)

        if (mVideoWidth > 0 && mVideoHeight > 0) {

            // Ratios are compared by cross-multiplying instead of dividing. For example, a
            // 1920x1080 video offered 1000x1000 gives 1920000 > 1080000, so height becomes
            // 1000*1080/1920 = 562 after integer truncation.
            if (mVideoWidth * height > width * mVideoHeight) {

                // image too tall, correcting
                height = width * mVideoHeight / mVideoWidth

            } else if (mVideoWidth * height < width * mVideoHeight) {

                // image too wide, correcting
                width = height * mVideoWidth / mVideoHeight

            }
        }

        setMeasuredDimension(width, height)

    }

    /**
     * Takes height before width, the reverse of the usual order.
     */
    fun setVideoSize(height:Int, width:Int) {
        mVideoHeight = height
        mVideoWidth = width
    }
}
