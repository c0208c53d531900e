/*
 * Keeps the current IAA and setting IAA in two holders and drives both. getIaa and getIaaWithId
 * run InternetHelper tasks whose JSON is parsed by IaaParser into iaaHolder, and assignIaaWithInfo
 * does the same with JSON already in hand; each reports the parsed details to the callback.
 * showIaa displays whatever iaaHolder last received, so one of those must finish first, while
 * showSettingIaa parses the setting IAA from the library's shared preferences on every call.
 */
package com.synelix.commonlib.iaa

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.synelix.commonlib.CommonLib
import com.synelix.commonlib.R
import com.synelix.commonlib.network.InternetHelper
import org.json.JSONObject
import holder.IaaHolder
import holder.SettingIaaHolder

object IaaManager {
  private const val TAG = "IaaManager"
  /**
   * Set to the last JSON passed to processIaa, even when parsing it yields no IAA.
   */
  var mLastRequestIaaInfo: JSONObject? = null

  private val iaaHolder: IaaHolder = IaaHolder()
  private val settingIaaHolder: SettingIaaHolder = SettingIaaHolder()

  private fun processGetIaaResponse(
          context: Context,
          callback: CommonLib.CommonLibIAACallback?,
          getIaaResponseJsonObject: JSONObject?
  ) {
    if (getIaaResponseJsonObject == null) return
    // The IAA and setting-IAA sections are handled independently; optJSONObject yields null for a
    // missing key.
    val iaaJsonObject = getIaaResponseJsonObject.optJSONObject(context.getString(R.string.iaa_json_name))
    processIaaWithHistoryString(context, iaaJsonObject, callback)

    val settingIaaJsonObject = getIaaResponseJsonObject.optJSONObject(context.getString(R.string.setting_iaa_json_name))
    SettingIaaDataManager.processSettingIaaJsonObject(context, settingIaaJsonObject, callback)
    IaaUserDataManager.saveNeedCheckInstallApps(context, getIaaResponseJsonObject)
  }

  private fun processIaa(
          context: Context,
          jsonObject: JSONObject?,
          callback: CommonLib.CommonLibIAACallback?
  ) {
    if (jsonObject == null) return
    // User-data updates happen before parsing, so they are recorded even for JSON that yields no
    // IAA.
    IaaUserDataManager.saveIaaId(context, jsonObject)
    IaaUserDataManager.processType(context, jsonObject)
    mLastRequestIaaInfo = jsonObject
    val iaaWithDetailsOrNull = IaaParser().parseIaaWithDetailsOrNull(context, jsonObject)
            ?: Pair(null, null)
    val iaa = iaaWithDetailsOrNull.first
    val details = iaaWithDetailsOrNull.second
    // A failed parse stores null here, discarding any earlier IAA, and the callback still runs
    // with null details.
    iaaHolder.iaa = iaa
    callback?.onGetIAA(details)
    if (iaa == null) {
      Log.e(TAG, "handleIaa without valid iaa parameters, jsonObject = $jsonObject")
    }
  }

  private fun processIaaWithHistoryString(
          context: Context,
          iaaJsonObject: JSONObject?,
          callback: CommonLib.CommonLibIAACallback?
  ) {
    if (iaaJsonObject == null) return
    // History is saved only on the getIaa path; getIaaWithId and assignIaaWithInfo skip it.
    IaaUserDataManager.saveHistoryString(context, iaaJsonObject)
    processIaa(context, iaaJsonObject, callback)
  }

  fun assignIaaWithInfo(
          context: Context,
          info: JSONObject?,
          callback: CommonLib.CommonLibIAACallback?
  ) {
    processIaa(context, info, callback)
  }

  fun dismissIaa() {
    iaaHolder.iaa?.dismissIaa()
    settingIaaHolder.iaa?.dismissIaa()
  }

  /**
   * Member extension: callable inside IaaManager or wherever IaaManager is an implicit receiver.
   */
  fun Context.getCommonLibSharedPreferences(): SharedPreferences = this.getSharedPreferences(
          getString(R.string.lib_shared_pref_name),
          Context.MODE_PRIVATE
  )

  fun getIaa(
          activity: Activity,
          excludePromotions: Boolean,
          extra: JSONObject?,
          callback: CommonLib.CommonLibIAACallback?
  ) {
    // The run count rises before the query is built, so it also counts calls that return silently
    // when building throws, without invoking the callback.
    IaaUserDataManager.incrementGetIaaRunCount(activity)
    IaaUserDataManager.initializeNeedCheckAppIdsIfHasNotBeenDone(activity)
    val queryUrl: JSONObject
    try {
      queryUrl = IaaUserDataManager.getAppInfoCollectionQueryUrl(activity, excludePromotions, extra)
    } catch (e: Exception) {
      return
    }

    // The callback is reached only through processGetIaaResponse, which ignores a null result.
    val task = InternetHelper.GetIaaInfoTask { jsonObject ->
      processGetIaaResponse(activity, callback, jsonObject)
    }
    task.execute(activity, queryUrl)
  }

  fun getIaaWithId(
          activity: Activity,
          id: Int,
          callback: CommonLib.CommonLibIAACallback?
  ) {
    val task = InternetHelper.GetIAAWithIdTask { jsonObject ->
      processIaa(activity, jsonObject, callback)
    }
    task.execute(activity, id)
  }

  val isShowingIaa: Boolean
    get() = iaaHolder.iaa?.isShowingIaa ?: false || settingIaaHolder.iaa?.isShowingIaa ?: false

  fun showIaa(
          context: Context,
          callback: CommonLib.CommonLibIAACallback?,
          immediately: Boolean
  ) {
    // Closing both dialogs leaves the holders intact, so the stored IAA can be shown again.
    dismissIaa()
    val iaa = iaaHolder.iaa
    if (iaa == null) {
      Log.e(TAG, "show IAA is called with iaa being null")
      return
    }
    try {
      iaa.show(context, AbstractIaa.ShowIaaOptions(callback, immediately))
    } catch (e: Exception) {
      e.printStackTrace()
      // A show that throws partway has its dialog dismissed and alertDialog cleared.
      iaa.dismissIaa()
    }
  }

  fun showSettingIaa(
          context: Context,
          callback: CommonLib.CommonLibIAACallback?,
          immediately: Boolean
  ) {
    dismissIaa()
    if (!SettingIaaDataManager.hasSettingIaa(context)) {
      Log.e(TAG, "showSettingIaa is called without settingIaa")
      return
    }
    // Parsed again on each call, replacing the held setting IAA; a null result returns early and
    // leaves the previous one in the holder.
    val settingIaa = IaaParser().parseSettingIaa(context, context.getCommonLibSharedPreferences())
    if (settingIaa == null) return
    settingIaaHolder.iaa = settingIaa
    try {
      settingIaa.show(context, AbstractIaa.ShowIaaOptions(callback, immediately))
    } catch (e: Exception) {
      e.printStackTrace()
      settingIaa.dismissIaa()
    }
  }
}
