/*
 * Turns requests arriving through IACPSInterface into work for CommonLib: plain values are wrapped
 * in a JSONObject and handed to mMessageListener, IAA requests go through getIaa, getIaaWithId or
 * IaaManager, and dialog requests build an AlertDialog from a JSON description on the UI thread.
 * Every dialog button first reports the tap with didReactOnDialogActionByTrigger and then sends
 * its scheme to mSchemeCallback, or to a fresh CommonLibIAACallback when none is set. A dialog may
 * carry a count-down button: its label counts the seconds down, taps are ignored until the timer
 * finishes, and then its real label and handler come back. The shared state all lives in
 * CommonLib: mSchemeCallback, mMessageListener and mACPSWebView.
 */
package com.synelix.commonlib.init

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.CountDownTimer
import android.util.Log
import com.synelix.commonlib.CommonLib
import com.synelix.commonlib.CommonLib.CommonLibIAACallback
import com.synelix.commonlib.CommonLib.checkPerformActionIfNeedByTrigger
import com.synelix.commonlib.CommonLib.debugMode
import com.synelix.commonlib.CommonLib.didPerformActionByTrigger
import com.synelix.commonlib.CommonLib.didReactOnDialogActionByTrigger
import com.synelix.commonlib.CommonLib.getIaa
import com.synelix.commonlib.CommonLib.getIaaWithId
import com.synelix.commonlib.CommonLib.mACPSWebView
import com.synelix.commonlib.CommonLib.mMessageListener
import com.synelix.commonlib.CommonLib.mSchemeCallback
import com.synelix.commonlib.IaaDetails
import com.synelix.commonlib.iaa.IaaManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ACPSManager : IACPSInterface {
    /**
     * Click handler that the count-down path puts on its button once the timer ends. The reaction
     * is reported before the scheme is routed, and only ActivityNotFoundException is caught, so
     * any other failure from the callback propagates to the click.
     */
    private fun onButtonClick(key: String, info: JSONObject, cta: String, activity: Activity, scheme: String) {

        didReactOnDialogActionByTrigger(key, info, cta)

        try {
            val callback = (mSchemeCallback ?: CommonLibIAACallback())
            callback.shouldOverrideUrlLoading(activity, null, scheme)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing when countDownInfo is null. It must run before dialog.show(), as
     * showDialogFromInfo does, or the show listener that disables the button would be added too
     * late. The timer starts here, and getButton is reached only through safe calls.
     */
    private fun setIsNeedCountDown(dialog: AlertDialog?, countDownInfo: JSONObject?, countDownButtonPosition: Int, dialogInfo: JSONObject, activity: Activity) {

        if (countDownInfo != null) {
            // The count-down button stays inactive until the timer has finished
            dialog?.setOnShowListener {
                // Clearing the view's own click listener also removes AlertDialog's built-in
                // handler, so a tap neither calls back nor dismisses the dialog.
                val button = dialog.getButton(countDownButtonPosition)
                button?.setOnClickListener(null)
            }

            // The duration is the "timer" value in seconds times 1000, ticking once per second.
            // For example, timer 5 gives 5000 ms; a missing timer gives 0 ms, which finishes at
            // once.
            object : CountDownTimer((countDownInfo.optInt("timer", 0) * 1000).toLong(), 1000) {
                override fun onFinish() {
                    val key = dialogInfo.getString("key")
                    val button = dialog?.getButton(countDownButtonPosition)
                    // These defaults stay when the position matches no case. newUrl is captured
                    // later by the shouldDismiss routing, so each branch sets it even when no text
                    // is given.
                    var cta = "positive"
                    var newUrl = ""
                    when (countDownButtonPosition) {
                        BUTTON_NEUTRAL -> {
                            cta = "neutral"
                            val text = dialogInfo.optString("neutral")
                            newUrl = dialogInfo.optString("neutralScheme")
                            // The real label and click handler are restored only when dialogInfo
                            // has non-empty text for that button.
                            if (text.isNotEmpty()) {
                                button?.text = text
                                button?.setOnClickListener {
                                    onButtonClick(key, dialogInfo, "neutral", activity, newUrl)
                                }
                            }
                        }
                        BUTTON_NEGATIVE -> {
                            cta = "negative"
                            val text = dialogInfo.optString("negative")
                            newUrl = dialogInfo.optString("negativeScheme")
                            if (text.isNotEmpty()) {
                                button?.text = text
                                button?.setOnClickListener {
                                    onButtonClick(key, dialogInfo, "negative", activity, newUrl)
                                }
                            }
                        }
                        BUTTON_POSITIVE -> {
                            val text = dialogInfo.optString("positive")
                            // The positive button's scheme is read from "scheme", the same key
                            // showDialogFromInfo uses for webLink.
                            newUrl = dialogInfo.optString("scheme")
                            if (text.isNotEmpty()) {
                                button?.text = text
                                button?.setOnClickListener {
                                    onButtonClick(key, dialogInfo, "positive", activity, newUrl)
                                }
                            }
                        }
                        else -> {
                        }
                    }

                    // Fires the "DialogCountDownFinish" trigger with an empty action array on
                    // every finish, whether or not the dialog then closes.
                    checkPerformActionIfNeedByTrigger("DialogCountDownFinish", JSONArray(), dialogInfo)

                    // With shouldDismiss, the count-down button acts as if tapped: the reaction is
                    // reported under its cta and the dialog closes if the activity is still alive.
                    // newUrl is routed even when the activity is finishing, because that call sits
                    // outside the check.
                    if (countDownInfo.optBoolean("shouldDismiss")) {
                        activity.apply {
                            if (!isFinishing && !isDestroyed) {
                                try {
                                    didReactOnDialogActionByTrigger(key, dialogInfo, cta)
                                    dialog?.dismiss()
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                            val callback = (mSchemeCallback ?: CommonLibIAACallback())
                            callback.shouldOverrideUrlLoading(this, null, newUrl)
                        }
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                    val button = dialog?.getButton(countDownButtonPosition)
                    // Integer division truncates, so 4300 ms remaining shows "4".
                    button?.text = (millisUntilFinished / 1000).toString()
                }
            }.apply {
                // Cancelling on dismiss stops onTick and onFinish from touching a closed dialog.
                // This replaces any other dismiss listener set on the dialog.
                dialog?.setOnDismissListener { cancel() }
            }.start()
        }
    }

    /**
     * JSONObject.put throws JSONException for a NaN or infinite number, which is why the exception
     * is declared. The message holds exactly one entry, key to value.
     */
    @Throws(JSONException::class)
    override fun customAction(key: String, value: Any) {
        val message = JSONObject()
        message.put(key, value)
        mMessageListener?.onMessageReceive(message)
    }

    /**
     * Sent to the listener under the "log" key, the same shape updateIaaInfo uses in debug mode.
     */
    @Throws(JSONException::class)
    override fun printJSLog(para: Any) {
        val message = JSONObject()
        message.put("log", para)
        mMessageListener?.onMessageReceive(message)
    }

    /**
     * The ready flag and the {"ready": true} message are sent right after the IAA request starts.
     * The web view's pending actions wait for the getIaa callback, which runs them whether or not
     * details came back; only non-null details push mLastRequestIaaInfo through updateIaaInfo.
     */
    @Throws(JSONException::class)
    override fun ready(activity: Activity) {
        getIaa(activity, false, null, object : CommonLibIAACallback() {
            override fun onGetIAA(iaaDetails: IaaDetails?) {
                if (iaaDetails != null) {
                    IaaManager.mLastRequestIaaInfo?.let {
                        updateIaaInfo(it)
                    }
                }
                mACPSWebView?.doPendingActions()
            }
        })
        mACPSWebView?.mJavascriptReady = true
        val ready = JSONObject()
        ready.put("ready", true)
        mMessageListener?.onMessageReceive(ready)
    }

    /**
     * Same request as ready, but it neither sets the ready flag nor runs pending actions.
     */
    override fun reloadIaa(activity: Activity) {
        getIaa(activity, false, null, object : CommonLibIAACallback() {
            override fun onGetIAA(iaaDetails: IaaDetails?) {
                if (iaaDetails != null) {
                    IaaManager.mLastRequestIaaInfo?.let {
                        updateIaaInfo(it)
                    }
                }
            }
        })
    }

    @Throws(JSONException::class)
    override fun setUpKey(keys: JSONArray) {
        Log.d("ann_de", "[ACPSManager]setUpKey: $keys")
        val message = JSONObject()
        message.put("setup", keys)
        mMessageListener?.onMessageReceive(message)
    }

    /**
     * runOnUiThread runs the block at once when already on the UI thread and otherwise posts it. A
     * missing required key inside showDialogFromInfo ends in the inner catch, and no dialog is
     * shown.
     */
    override fun showDialog(activity: Activity, info: JSONObject) {
        try {
            // The posted block may run after this call returns, so it catches its own exceptions
            // from showDialogFromInfo.
            activity.runOnUiThread {
                try {
                    showDialogFromInfo(info, activity, this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog is shown on the UI thread and logged only when IaaManager returns non-null
     * details; a null result shows nothing.
     */
    override fun showIaa(activity: Activity, info: JSONObject) {
        IaaManager.assignIaaWithInfo(activity, info, object : CommonLibIAACallback() {
            override fun onGetIAA(iaaDetails: IaaDetails?) {
                if (iaaDetails != null) {
                    activity.runOnUiThread { showIaaAndLogAction(activity, info) }
                }
            }
        })
    }

    /**
     * optInt gives -1 when "iaaId" is missing or not a number, and then nothing is requested.
     * Unlike showIaa, a successful show here is not reported with didPerformActionByTrigger.
     */
    override fun showIaaWithId(activity: Activity, info: JSONObject) {
        try {
            val iaaId = info.optInt("iaaId", -1)
            if (iaaId != -1) {
                getIaaWithId(activity, iaaId, object : CommonLibIAACallback() {
                    override fun onGetIAA(iaaDetails: IaaDetails?) {
                        iaaDetails?.let {
                            CommonLib.showIaa(activity, mSchemeCallback, false)
                        }
                    }
                })
            }
        } catch(e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(JSONException::class)
    override fun update(key: String, value: Any) {
        val message = JSONObject()
        message.put(key, value)
        mMessageListener?.onMessageReceive(message)
    }

    /**
     * The info is echoed as a log message only in debug mode, after CommonLib has stored it.
     */
    override fun updateIaaInfo(info: JSONObject) {
        CommonLib.updateIaaInfo(info)
        if (debugMode) {
            val message = JSONObject()
            message.put("log", info.toString())
            mMessageListener?.onMessageReceive(message)
        }
    }

    companion object {
        @JvmStatic fun cancelCountDownOnDismiss(timer: CountDownTimer, dialog: DialogInterface?) = timer.cancel()
        /**
         * "id", "key", "title", "message" and "scheme" are required, and getString throws
         * JSONException when one is missing. The positive and negative labels fall back to "ok"
         * and "no"; neutral has no fallback. A button is added only when its label is non-empty.
         */
        private fun showDialogFromInfo(dialogInfo: JSONObject, activity: Activity, viewDov: ACPSManager) {
            // An "id" entry is required; a missing one throws JSONException
            dialogInfo.getString("id")
            val key = dialogInfo.getString("key")
            val title = dialogInfo.getString("title")
            val message = dialogInfo.getString("message")
            var positive: CharSequence = dialogInfo.optString("positive")
            var negative: CharSequence = dialogInfo.optString("negative")
            val neutral: CharSequence = dialogInfo.optString("neutral")
            val countDownInfo = dialogInfo.optJSONObject("countDownInfo")
            val webLink = dialogInfo.getString("scheme")
            val neutralUrl = dialogInfo.optString("neutralScheme")
            val negativeUrl = dialogInfo.optString("negativeScheme")
            val cancelable = dialogInfo.optBoolean("cancelable")
            var countDownButtonPosition = BUTTON_NEUTRAL

            if (positive.isEmpty()) positive = dialogInfo.optString("ok")

            if (negative.isEmpty()) negative = dialogInfo.optString("no")

            val builder = AlertDialog.Builder(activity).setCancelable(cancelable).setTitle(title).setMessage(message)

            if (positive.isNotEmpty()) builder.setPositiveButton(positive) { dialogInterface, i -> onPositiveButtonClick(key, dialogInfo, activity, webLink, dialogInterface, i) }
            if (negative.isNotEmpty()) builder.setNegativeButton(negative) { dialogInterface, i -> onNegativeButtonClick(key, dialogInfo, activity, negativeUrl, dialogInterface, i) }
            if (neutral.isNotEmpty()) builder.setNeutralButton(neutral) { dialogInterface, i -> onNeutralButtonClick(key, dialogInfo, activity, neutralUrl, dialogInterface, i) }

            // A count-down entry replaces the chosen button with one whose label is the raw
            // "timer" text and whose listener is null. For example, {"position":"no","timer":5}
            // gives a negative button labelled "5". An unknown position keeps BUTTON_NEUTRAL as
            // the target without replacing it.
            if (countDownInfo != null && countDownInfo.length() > 0) {
                when (countDownInfo.optString("position")) {
                    "ok" -> {
                        countDownButtonPosition = BUTTON_POSITIVE
                        builder.setPositiveButton(countDownInfo.optString("timer"), null)
                    }
                    "no" -> {
                        countDownButtonPosition = BUTTON_NEGATIVE
                        builder.setNegativeButton(countDownInfo.optString("timer"), null)
                    }
                    "neutral" -> {
                        countDownButtonPosition = BUTTON_NEUTRAL
                        builder.setNeutralButton(countDownInfo.optString("timer"), null)
                    }
                }
            }

            val dialog = builder.create()
            // Nothing is shown for a finishing activity. The display is reported only after
            // show(), and the count-down setup must come before it.
            if (!activity.isFinishing) {
                viewDov.setIsNeedCountDown(dialog, countDownInfo, countDownButtonPosition, dialogInfo, activity)
                dialog.show()
                didPerformActionByTrigger(key, dialogInfo)
            }
        }

        /**
         * AlertDialog closes the dialog after this listener returns. Only
         * ActivityNotFoundException from routing webLink is caught.
         */
        private fun onPositiveButtonClick(key: String, dialogInfo: JSONObject, activity: Activity, webLink: String, dialogInterface: DialogInterface, i: Int) {
            didReactOnDialogActionByTrigger(key, dialogInfo, "positive")

            try {
                val callback = mSchemeCallback ?: CommonLibIAACallback()
                callback.shouldOverrideUrlLoading(activity, null, webLink)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        /**
         * Same order as the positive handler, reported as "negative" and routing negativeUrl.
         */
        private fun onNegativeButtonClick(key: String, dialogInfo: JSONObject, activity: Activity, negativeUrl: String, dialogInterface: DialogInterface, i: Int) {
            didReactOnDialogActionByTrigger(key, dialogInfo, "negative")

            try {
                val callback = mSchemeCallback ?: CommonLibIAACallback()
                callback.shouldOverrideUrlLoading(activity, null, negativeUrl)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        /**
         * Same order as the positive handler, reported as "neutral" and routing neutralUrl.
         */
        private fun onNeutralButtonClick(key: String, dialogInfo: JSONObject, activity: Activity, neutralUrl: String, dialogInterface: DialogInterface, i: Int) {
            didReactOnDialogActionByTrigger(key, dialogInfo, "neutral")

            try {
                val callback = mSchemeCallback ?: CommonLibIAACallback()
                callback.shouldOverrideUrlLoading(activity, null, neutralUrl)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        /**
         * optString turns a missing "key" into an empty string, so the action is still reported.
         */
        private fun showIaaAndLogAction(activity: Activity, info: JSONObject) {
            CommonLib.showIaa(activity, mSchemeCallback, false)
            val key = info.optString("key")
            didPerformActionByTrigger(key, info)
        }
    }
}
