package com.synelix.mbid.loginsdk.receiver

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.google.firebase.concurrent.q_2
import com.synelix.mbid.loginsdk.data.model.MbId
import com.synelix.mbid.loginsdk.util.AccountMangerHelper
import com.synelix.mbid.loginsdk.util.MBIDSharedPref
import com.synelix.mbid.loginsdk.util.MbIdDatabase

internal suspend fun accountChangeHandler(
  intent: Intent,
  context: Context
) {
  // Both branches act only while account recovery is enabled.
  if (intent.action == "android.accounts.action.ACCOUNT_REMOVED" && MBIDSharedPref.isRecoverAccount(context)) {
    val oldMbIdString = MBIDSharedPref.getNormalAccountData(context)
    try {
      // 從db取得最新的mbid
      MbIdDatabase.getDatabase()?.mbIdDao()?.getLast()?.let {
        AccountMangerHelper.addAccount(it)
      }
    } catch (e: Exception) {
      // The saved copy is used only when the database lookup throws; a null result adds nothing,
      // and neither does an empty saved copy.
      if (!TextUtils.isEmpty(oldMbIdString)) {
        val oldMbId = q_2.g(oldMbIdString, MbId::class.java) as MbId
        AccountMangerHelper.addAccount(oldMbId)
      }
    }
  } else if (intent.action == "android.accounts.LOGIN_ACCOUNTS_CHANGED" && MBIDSharedPref.isRecoverAccount(context)) {
    AccountMangerHelper.checkAccount(accountChangeCallback(context))
  }
}
