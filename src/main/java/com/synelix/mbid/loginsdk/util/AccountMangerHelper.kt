/*
 * Reads and writes accounts of one AccountManager type, keeping a JSON-serialized AccountUserData
 * under the "com.drasaren.mbid.userdata" key and a token under the "com.drasaren.mbid.authToken"
 * token type. addAccount creates the account and, when AccountManager cannot add it, falls back to
 * updateUserData to merge into the existing record. checkAccount reads the first account of the
 * type and hands an assembled AccountUserData to a callback. removeAccount builds on checkAccount
 * and deletes the account only when the record names this package as its creator. addLocalAccount,
 * updateLocalAccount and removeAccount start coroutines on Dispatchers.IO and return without
 * waiting.
 */
package com.synelix.mbid.loginsdk.util

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.synelix.mbid.loginsdk.R
import com.synelix.mbid.loginsdk.data.model.AccountUserData
import com.synelix.mbid.loginsdk.data.model.MbId
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 操作MixerBox Account
 */
object AccountMangerHelper {
    /**
     * 取得使用者資料
     * @return AccountUserData
     */
    @JvmStatic
    fun getUserData(): AccountUserData? {
        // Only the first account of the DrasaRen type is read; any other accounts of that type are
        // ignored.
        val context = MBIDInternal.getApplicationContext()
        val accountManager = AccountManager.get(context)
        val accounts =
            accountManager.getAccountsByType(context.resources.getString(R.string.drasaren_account_type))
        if (accounts.isNotEmpty()) {
            val account = Account(accounts[0].name, context.resources.getString(R.string.drasaren_account_type))
            // Gson returns null for a null string, so an account without stored user data also
            // yields null here.
            return Gson().fromJson(accountManager.getUserData(account, "com.drasaren.mbid.userdata"),
                AccountUserData::class.java)
        }
        // Reached when no DrasaRen account exists on the device.
        return null
    }

    /**
     * 取得使用者資料
     * @param account 指定帳號
     * @return AccountUserData
     */
    @JvmStatic
    fun getUserData(account: Account): AccountUserData? {
        val accountManager = AccountManager.get(MBIDInternal.getApplicationContext())
        // The given account is not checked for existence; a missing account or missing user data
        // leads to null from Gson.
        return Gson().fromJson(accountManager.getUserData(account, "com.drasaren.mbid.userdata"), AccountUserData::class.java)
    }

    /**
     * 新增帳號至MixerBox Account
     * @param mbId MbId
     */
    @JvmStatic
    fun addAccount(mbId: MbId) {
        // Every failure inside, including one during decryption, is caught and only logged at
        // debug level, so callers get no signal that the account was not written.
        try {
            val context: Context = MBIDInternal.getApplicationContext()
            val accountManager = AccountManager.get(context)
            val account = Account(mbId.email, context.resources.getString(R.string.drasaren_account_type))
            // addAccountExplicitly returns false when it cannot add the account, for example when
            // one with this email and type already exists; the password is empty and no extras are
            // passed.
            if (accountManager.addAccountExplicitly(account, "", null)) {
                val accountUserData = AccountUserData().apply {
                    createBy = context.packageName
                    username = mbId.username
                    mbid = mbId.uuid
                }
                accountManager.setUserData(account, "com.drasaren.mbid.userdata", Gson().toJson(accountUserData))
                if (!TextUtils.isEmpty(mbId.token)) {
                    accountManager.setAuthToken(account, "com.drasaren.mbid.authToken", mbId.token)
                }
                // Both branches write the same token type, so when token and encryptToken are both
                // non-empty the decrypted encryptToken overwrites the plain token.
                if (!TextUtils.isEmpty(mbId.encryptToken)) {
                    accountManager.setAuthToken(account, "com.drasaren.mbid.authToken", Encryption.decryptAES(mbId.encryptToken))
                }
            } else {
                updateUserData(mbId)
            }
        } catch (e: Exception) {
            Log.d("MbidDebug", "err:${e.message}")
        }
    }

    /**
     * DrasaRen Account回調
     */
    interface AccountMangerCallback {
        fun checkResult(account: Account?, userData: AccountUserData?)
    }

    /*
    * add local account
    * @param mbId mbid account
    * */
    @JvmStatic
    fun addLocalAccount(mbId: MbId) {
        // Each call makes a new scope that nothing keeps or cancels, and the caller returns before
        // the work runs.
        CoroutineScope(Dispatchers.IO).launch {
            AddLocalAccountCoroutine(mbId)
        }
    }

    /*
    * update local account
    * @param mbIdUuid id of mbid account
    * @param myName username of mbid account
    * @param email email of mbid account
    * */
    @JvmStatic
    fun updateLocalAccount(mbIdUuid: String, myName: String, email: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // Arguments go in as name, uuid, email, which is a different order from this method's
            // parameters.
            UpdateLocalAccountCoroutine(myName, mbIdUuid, email)
        }
    }

    /**
     * 檢查Account
     * @param callback 回傳檢查結果
     */
    @JvmStatic
    fun checkAccount(callback: AccountMangerCallback) {
        val context = MBIDInternal.getApplicationContext()
        val accountManager = AccountManager.get(context)
        val accounts =
            accountManager.getAccountsByType(context.resources.getString(R.string.drasaren_account_type))
        if (accounts.isEmpty()) {
            // With no DrasaRen account the callback receives two nulls.
            callback.checkResult(null, null)
        } else {
            val account =
                Account(accounts[0].name, context.resources.getString(R.string.drasaren_account_type))
            val userDataString = accountManager.getUserData(account, "com.drasaren.mbid.userdata")
            val accountUserData: AccountUserData
            // When the stored string is null or empty, a new record is built that names this
            // package as creator, so removeAccount's creator check passes for such an account.
            if (!TextUtils.isEmpty(userDataString)) {
                accountUserData = Gson().fromJson(accountManager.getUserData(account,
                    "com.drasaren.mbid.userdata"), AccountUserData::class.java)
                // The email always comes from the account name and replaces any email in the
                // stored JSON.
                accountUserData.email = accounts[0].name
            } else {
                accountUserData = AccountUserData().apply {
                    createBy = context.packageName
                    email = accounts[0].name
                }
            }

            // peekAuthToken returns only a cached token and never prompts; a missing token becomes
            // an empty string.
            val authToken = accountManager.peekAuthToken(account, "com.drasaren.mbid.authToken")
            accountUserData.token = authToken ?: ""
            callback.checkResult(accounts[0], accountUserData)
        }
    }

    /**
     * 清空Account帳號資料
     */
    @JvmStatic
    fun removeAccount(emailAccount: String) {
        // checkAccount calls back synchronously, so any removal happens before this method
        // returns. The creator check uses the first account's record, while the account removed is
        // the one named by emailAccount. With no account, userData is null and nothing is removed.
        checkAccount(object : AccountMangerCallback {
            override fun checkResult(account: Account?, userData: AccountUserData?) {
                val context = MBIDInternal.getApplicationContext()
                CoroutineScope(Dispatchers.IO).launch {
                    // This is launched on every call, whether or not the local account is removed.
                    RemoveAccountCoroutine()
                }
                val accountAccount = Account(emailAccount, context.resources.getString(R.string.drasaren_account_type))
                if (userData?.createBy == context.packageName) {
                    val accountManager = AccountManager.get(context)
                    accountManager.removeAccountExplicitly(accountAccount)
                }
            }
        })
    }

    /**
     * Merges into an existing account's record. A record created by this package gets username and
     * mbid only if its username is empty, and a record from another package is written back
     * unchanged. A missing record is created for this package. Only mbId.token is written here;
     * encryptToken is not read on this path.
     */
    private fun updateUserData(mbId: MbId) {
        val context: Context = MBIDInternal.getApplicationContext()
        val accountManager = AccountManager.get(context)
        val account = Account(mbId.email, context.resources.getString(R.string.drasaren_account_type))
        var accountUserData: Any?
        val userDataString = accountManager.getUserData(account, "com.drasaren.mbid.userdata")
        accountUserData = AccountUserData()
        if (!TextUtils.isEmpty(userDataString)) {
            accountUserData = Gson().fromJson(accountManager.getUserData(account,
                "com.drasaren.mbid.userdata"), AccountUserData::class.java)
            if ((accountUserData as AccountUserData).createBy == context.packageName) {
                if (TextUtils.isEmpty(accountUserData.username)) {
                    accountUserData.username = mbId.username
                    accountUserData.mbid = mbId.uuid
                }
            }
        } else {
            accountUserData.createBy = context.packageName
            accountUserData.username = mbId.username
            accountUserData.mbid = mbId.uuid
        }
        // The record is re-serialized and stored in every case, even when nothing changed.
        accountManager.setUserData(account, "com.drasaren.mbid.userdata", Gson().toJson(accountUserData))
        if (!TextUtils.isEmpty(mbId.token)) {
            accountManager.setAuthToken(account, "com.drasaren.mbid.authToken", mbId.token)
        }
    }
}
