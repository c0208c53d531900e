/*
 * Puts the SDK's account back into the system account manager after an account broadcast, but only
 * when recovery is enabled. On removal, it re-adds the entry returned by the database's getLast.
 * If that read throws, it falls back to the JSON copy kept in shared preferences. When login
 * accounts change, it hands checkAccount a callback that re-adds the last saved account if no
 * account is reported.
 */
package com.synelix.mbid.loginsdk.receiver

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.accounts.Account
import com.google.gson.Gson
import com.synelix.mbid.loginsdk.data.model.AccountUserData
import com.synelix.mbid.loginsdk.data.model.MbId
import com.synelix.mbid.loginsdk.util.AccountMangerHelper
import com.synelix.mbid.loginsdk.util.MBIDSharedPref
import com.synelix.mbid.loginsdk.util.MbIdDatabase
import com.synelix.mbid.loginsdk.util.lastSavedAccount

internal suspend fun accountChangeHandler(
  intent: Intent,
  context: Context
) {
  if (intent.action == "android.accounts.action.ACCOUNT_REMOVED" && MBIDSharedPref.isRecoverAccount(context)) {
    // Read before the try so that the catch branch can use the stored copy.
    val oldMbIdString = MBIDSharedPref.getNormalAccountData(context)
    try {
      // 從db取得最新的mbid
      MbIdDatabase.getDatabase()?.mbIdDao()?.getLast()?.let {
        AccountMangerHelper.addAccount(it)
      }
    } catch (e: Exception) {
      // This fallback runs only on an exception; a null database or a null getLast result adds
      // nothing.
      if (!TextUtils.isEmpty(oldMbIdString)) {
        val oldMbId = Gson().fromJson(oldMbIdString, MbId::class.java)
        AccountMangerHelper.addAccount(oldMbId)
      }
    }
  } else if (intent.action == "android.accounts.LOGIN_ACCOUNTS_CHANGED" && MBIDSharedPref.isRecoverAccount(context)) {
    AccountMangerHelper.checkAccount(accountChangeCallback(context))
  }
}

/**
 * When the shared account has gone while recovery is on, the last local account is added back.
 */
internal fun accountChangeCallback(context: Context) = object : AccountMangerHelper.AccountMangerCallback {
    override fun checkResult(account: Account?, userData: AccountUserData?) {
        if (account == null) lastSavedAccount(context)?.let { AccountMangerHelper.addAccount(it) }
    }
}
