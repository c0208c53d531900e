package com.synelix.commonlib.iaa

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class FocusableWebView : WebView {

    var requestFocusOnTouch = true
    /** The dialog that shows this page; the page's close button dismisses it. */
    var myDialog: Dialog? = null
    /** True until the page's first load has finished. */
    var isFirstTime = true

    fun loadBlankPage() = loadUrl("about:blank")

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Takes focus on touch so that text input inside the page works
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Focus is taken before the WebView handles the touch.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN -> {
                if (!hasFocus()) {
                    requestFocus()
                }

            }
        }
        return super.onTouchEvent(event)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Reports itself as a text editor so the keyboard can open for page fields.
     */
    override fun onCheckIsTextEditor(): Boolean {
        return true
    }
}
