/*
 * Base class for IAA presenters: subclasses implement show and keep their dialog in alertDialog,
 * which isShowingIaa and dismissIaa read.
 */
package com.synelix.commonlib.iaa

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import com.synelix.commonlib.CommonLib

abstract class AbstractIaa {
  var alertDialog: Dialog? = null

  abstract fun show(context: Context, options: ShowIaaOptions)

  /**
   * Dismisses only a showing dialog, and skips it when its wrapped Activity fails
   * IaaUtil.isActivityActive; alertDialog is cleared in every case, so a later show must set it
   * again.
   */
  fun dismissIaa() {
    try {
      if (isShowingIaa) {
        val context = alertDialog?.context
        val baseContext: Context? = (context as? ContextWrapper)?.baseContext
        if (baseContext is Activity) {
          if (IaaUtil.isActivityActive(baseContext)) {
            alertDialog?.dismiss()
          }
        } else {
          alertDialog?.dismiss()
        }
      }
    } catch (e: IllegalArgumentException) {
      e.printStackTrace()
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      alertDialog = null
    }
  }

  val isShowingIaa: Boolean
    get() {
      // Copied to a local so the null check and isShowing test the same dialog.
      val dialog = alertDialog
      return dialog != null && dialog.isShowing
    }
  class ShowIaaOptions constructor(val callback: CommonLib.CommonLibIAACallback?,
                                   val immediately: Boolean)

  interface IaaParameters {
    fun saveToSharedPreference(context: Context, sharedPref: SharedPreferences)
  }
}
