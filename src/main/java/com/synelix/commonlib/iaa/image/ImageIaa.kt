/*
 * Shows a promotional image dialog whose buttons are styled from ImageIaaParameters, and reveals
 * it only after Picasso has loaded the image. show dismisses any earlier dialog, sizes the dialog
 * to 90% of the screen width, builds it and stores it in the inherited alertDialog, runs the setup
 * helpers, and then calls loadImage. When the image loads, the close area is either enabled at
 * once or locked behind a countdown, the caller's callback is told, and the dialog is shown. Taps
 * on the image or the OK button go through onIaaClick, which forwards marketUrl to the callback
 * and dismisses the dialog. countDownTimer is the only state this class owns, and it is cancelled
 * on dismissal or when showing fails.
 */
package com.synelix.commonlib.iaa.image

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.synelix.commonlib.CommonLib
import com.synelix.commonlib.CommonLib.CommonLibIAACallback
import com.synelix.commonlib.R
import com.synelix.commonlib.iaa.AbstractIaa
import com.synelix.commonlib.iaa.AbstractIaa.ShowIaaOptions
import com.synelix.commonlib.iaa.IaaUtil
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

internal class ImageIaa(private val parameters: ImageIaaParameters) : AbstractIaa() {
    /**
     * Non-null only while a minimum-display countdown is running; stopCountdown clears it, so a
     * later show starts from null.
     */
    private var countDownTimer: CountDownTimer? = null

    private fun loadImage(
        targetDialogWidth: Int,
        imageView: ImageView,
        cancelFl: FrameLayout,
        context: Context,
        options: ShowIaaOptions,
    ) {
        // "loadIAA" is logged before the download starts, so it is logged even when the image
        // never loads and the dialog is never shown.
        ImageIaaActionLogUtil.log(context, "loadIAA", parameters.actionLogParameters)

        val imageLoadedCallback = object : Callback.EmptyCallback() {
            override fun onSuccess() {
                // Picasso reports success asynchronously, so the activity may have finished in the
                // meantime; the dialog is shown only if IaaUtil still reports it active.
                if (!IaaUtil.isActivityActive(context as Activity?)) {
                    // activity is not active or is null, do not show iaa dialog
                    return
                }

                try {
                    // A minDisplayDuration of -1 means no countdown, so the close area works as
                    // soon as the dialog appears; any other value starts the timer.
                    if (parameters.minDisplayDuration != -1) {
                        startCountdown(context, options.callback)
                    } else {
                        cancelFl.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                dismissIaa()
                            }
                        })
                    }

                    val callback: CommonLib.CommonLibIAACallback? = options.callback
                    if (callback != null) {
                        callback.onShowIaa(parameters.imageUrl)
                    }

                    alertDialog?.show()

                    ImageIaaActionLogUtil.log(context, "showIAA", parameters.actionLogParameters)
                } catch (e: Exception) {
                    // Any failure while showing cancels the timer that may have just started and
                    // skips the "showIAA" log.
                    stopCountdown()
                    e.printStackTrace()
                    return
                }
            }
        }

        // A height of 0 in resize keeps the aspect ratio, so an 800x400 image fitted to a width of
        // 972 px comes out 486 px tall.
        Picasso
            .get()
            .load(parameters.imageUrl)
            .transform(generateImageTransformation(context))
            .resize(targetDialogWidth, 0)
            .into(imageView, imageLoadedCallback)
    }

    private fun onIaaClick(context: Context, callback: CommonLibIAACallback?) {
        ImageIaaActionLogUtil.log(context, "pressButton", parameters.actionLogParameters)
        try {
            val shouldOverrideUrlLoadingCallback: CommonLibIAACallback =
                callback ?: CommonLibIAACallback()
            shouldOverrideUrlLoadingCallback.shouldOverrideUrlLoading(
                context as Activity,
                null,
                parameters.marketUrl
            )
        } catch (e1: ActivityNotFoundException) {
            // If no activity can handle the URL, the exception is swallowed so that the dialog is
            // still dismissed below.
            e1.printStackTrace()
        }
        dismissIaa()
    }

    private fun setupBottomLayout(context: Context, targetDialogWidth: Int) {
        val alertDialog: Dialog? = alertDialog
        if (alertDialog != null) {
            val bottomLayout: LinearLayout? = alertDialog.findViewById<LinearLayout?>(R.id.ll)
            if (bottomLayout != null) {
                val iaaImageDialogBottomLayoutHeight: Int = context.getResources()
                    .getDimensionPixelSize(R.dimen.iaa_image_dialog_bottom_layout_height)

                // The bottom bar gets the same pixel width as the image, so the buttons line up
                // under it.
                bottomLayout.setLayoutParams(
                    LinearLayout.LayoutParams(
                        targetDialogWidth,
                        iaaImageDialogBottomLayoutHeight
                    )
                )
            }
        }
    }

    private fun setupCancelButton() {
        val alertDialog: Dialog? = alertDialog
        if (alertDialog != null) {
            val cancelButton: TextView? = alertDialog.findViewById<TextView?>(R.id.cancel_button)
            if (cancelButton != null) {
                // Color.parseColor throws on a malformed colour string, and that exception
                // propagates out of show.
                cancelButton.setTextColor(Color.parseColor(parameters.cancelBtnTextColor))
            }
        }
    }

    private fun setupCancelFl(cancelFl: FrameLayout) {
        val background: Drawable? = cancelFl.getBackground()
        // The colour is applied only when the layout gave the close area a GradientDrawable
        // background; any other background keeps its own colour.
        if (background is GradientDrawable) {
            (background as GradientDrawable).setColor(
                Color.parseColor(parameters.cancelBtnBgColor)
            )
        }
    }

    private fun setupImageView(imageView: ImageView, context: Context, options: ShowIaaOptions) {
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onIaaClick(context, options.callback)
            }
        })
    }

    private fun setupOkButton(context: Context, options: ShowIaaOptions) {
        val alertDialog: Dialog? = alertDialog
        if (alertDialog != null) {
            val okButton: TextView? = alertDialog.findViewById<TextView?>(R.id.ok_button)
            if (okButton != null) {
                var typeFace = Typeface.NORMAL
                // Any value other than the three listed strings, including null, keeps the NORMAL
                // style.
                when (parameters.acceptBtnTextStyle) {
                    "italic" -> typeFace = Typeface.ITALIC
                    "bold" -> typeFace = Typeface.BOLD
                    "bold_italic" -> typeFace = Typeface.BOLD_ITALIC
                }

                okButton.setText(parameters.acceptBtnText)
                okButton.setTextColor(Color.parseColor(parameters.acceptBtnTextColor))
                // Passing the current typeface keeps the font family and changes only the style.
                okButton.setTypeface(okButton.getTypeface(), typeFace)
                // A size that converts to 0 leaves the layout's text size untouched; any other
                // value is applied in sp.
                if (parameters.acceptBtnTextSize.toInt() != 0) okButton.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, parameters.acceptBtnTextSize.toInt().toFloat()
                )

                val background = okButton.getBackground()
                if (background is GradientDrawable) {
                    background.setColor(Color.parseColor(parameters.acceptBtnBgColor))
                }

                okButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onIaaClick(context, options.callback)
                    }
                })
            }
        }
    }

    private fun startCountdown(context: Context, callback: CommonLibIAACallback?) {
        val cancelButton: TextView? = alertDialog?.findViewById<TextView?>(R.id.cancel_button)
        // If either view is missing, no timer is created and the close area is never given a click
        // listener.
        if (cancelButton == null) return

        val cancelFl: FrameLayout? =
            alertDialog?.findViewById<FrameLayout?>(R.id.cancel_button_fl)
        if (cancelFl == null) return

        // Ticks every 100 ms, so the label updates promptly when a second boundary is crossed.
        countDownTimer = object : CountDownTimer(parameters.minDisplayDuration.toLong(), 100) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: 4300 ms left gives (4300 + 999) / 1000 = 5, and 1 ms
                // left still shows 1.
                cancelButton.setText(((millisUntilFinished + 999) / 1000).toString())
            }

            override fun onFinish() {
                cancelButton.setText("X")
                cancelFl.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dismissIaa()
                    }
                })

                val autoRedirect =
                    parameters.autoRedirect
                // With autoRedirect set, the end of the countdown acts like a tap on the image: it
                // opens marketUrl and dismisses the dialog.
                if (autoRedirect) onIaaClick(context, callback)
            }
        }.start()

        // Cancelling the timer on dismissal stops a later onFinish from running against a
        // dismissed dialog, which could trigger an automatic redirect.
        alertDialog?.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                stopCountdown()
            }
        })
    }

    private fun stopCountdown() {
        // Safe to call repeatedly: the second call finds the field null and does nothing.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    override fun show(context: Context, options: ShowIaaOptions) {
        // Only one dialog is held at a time, so any previous one is dismissed before alertDialog
        // is replaced.
        dismissIaa()
        val targetDialogWith = calculateTargetDialogWith(context)
        // A width of 0 means no window manager was available, so nothing is built.
        if (targetDialogWith == 0) return

        val alertDialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.commonlib_image_iaa_dialog)
        }
        // This must be stored before the setup helpers run, because they read it back through
        // alertDialog.
        this.alertDialog = alertDialog

        val alertDialogWindow = alertDialog.window
        if (alertDialogWindow == null) {
            Log.e(TAG, "alertDialog window is null")
            return
        }

        alertDialogWindow.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        // A transparent window background lets the layout's own shaped drawables form the dialog's
        // visible edge.
        alertDialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches cannot close the dialog; only the close area or a click
        // that redirects can.
        alertDialog.setCancelable(false)

        val cancelButtonFl: FrameLayout? =
            alertDialog.findViewById<FrameLayout?>(R.id.cancel_button_fl)
        val imageView: ImageView? = alertDialog.findViewById<ImageView?>(R.id.image)
        setupBottomLayout(context, targetDialogWith)

        setupOkButton(context, options)
        setupCancelButton()
        setupCancelFl(cancelButtonFl!!)
        setupImageView(imageView!!, context, options)

        // The dialog is not shown here; loadImage shows it only after the image arrives.
        loadImage(targetDialogWith, imageView, cancelButtonFl, context, options)
    }

    companion object {
        private const val TAG: String = "ImageIaa"
        /**
         * Lets Java callers stop a given instance's countdown; the dialog argument is ignored.
         */
        @JvmStatic fun onDialogDismiss(iaa: ImageIaa, dialog: DialogInterface?) = iaa.stopCountdown()

        private fun calculateTargetDialogWith(context: Context): Int {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            if (wm == null) {
                Log.e(TAG, "context windowManager is null")
                return 0
            }

            val display = wm.getDefaultDisplay()
            val size = Point()
            display.getSize(size)

            // Integer percentage of the display width in pixels: 1080 gives 1080 * 90 / 100 = 972.
            return (size.x * 90 / 100)
        }

        private fun generateImageTransformation(context: Context): Transformation {
            val iaaImageRadiusDp = 6f
            // The 6 dp radius is converted to pixels for the current display and truncated to an
            // Int for the transformation.
            val iaaImageRadiusValue: Int = CommonLib.convertDpToPixel(iaaImageRadiusDp, context)
                .toInt()
            return TopRoundedCornersTransformation(iaaImageRadiusValue, 0)
        }
    }
}
