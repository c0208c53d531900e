package com.synelix.mbid.loginsdk.util

import android.content.Context
import com.google.gson.Gson
import com.synelix.mbid.loginsdk.data.model.MbId

/**
 * The local copies of the signed-in account: the row in the SDK's database, the saved JSON copy
 * (read back when the database can't be opened) and the shared device account.
 */
internal fun AddLocalAccountCoroutine(mbId: MbId) {
    MbIdDatabase.getDatabase()?.mbIdDao()?.insertAll(mbId)
    MBIDSharedPref.setNormalAccountData(Gson().toJson(mbId))
    AccountMangerHelper.addAccount(mbId)
}

internal fun UpdateLocalAccountCoroutine(myName: String, mbIdUuid: String, email: String) {
    val dao = MbIdDatabase.getDatabase()?.mbIdDao()
    dao?.getLast()?.takeIf { it.uuid == mbIdUuid }?.let { dao.update(it.copy(username = myName, email = email)) }
    val saved = lastSavedAccount(getApplicationContext())
    if (saved?.uuid == mbIdUuid) {
        MBIDSharedPref.setNormalAccountData(Gson().toJson(saved.copy(username = myName, email = email)))
    }
}

internal fun RemoveAccountCoroutine() {
    MbIdDatabase.getDatabase()?.mbIdDao()?.deleteAll()
    MBIDSharedPref.setNormalAccountData("")
}

internal fun lastSavedAccount(context: Context): MbId? =
    MbIdDatabase.getDatabase()?.mbIdDao()?.getLast()
        ?: MBIDSharedPref.getNormalAccountData(context).takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, MbId::class.java) }
