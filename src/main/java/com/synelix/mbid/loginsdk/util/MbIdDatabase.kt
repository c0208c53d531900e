/*
 * Provides one lazily built Room database whose SQLite file is encrypted through SQLCipher with a
 * key from EncryptedSharedPref. getDatabase creates it once inside a lock and reuses it
 * afterwards. If any step of loading the key or building the database throws, securityInitFailure
 * is set, and this call and every later call return null without retrying.
 */
package com.synelix.mbid.loginsdk.util

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.synelix.mbid.loginsdk.data.dao.MbIdDao
import com.synelix.mbid.loginsdk.data.model.MbId
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

private const val DB_NAME = "mbid.db"

@Database(entities = [MbId::class], version = 1)
internal abstract class MbIdDatabase : RoomDatabase() {
    abstract fun mbIdDao(): MbIdDao

    companion object {
        @Volatile
        private var instance: MbIdDatabase? = null

        @JvmField
        var securityInitFailure = false

        @JvmStatic
        fun getDatabase(): MbIdDatabase? {
            if (securityInitFailure) return null // 已經失敗過 → 不再嘗試

            val context = getApplicationContext()
            return try {
                // 以同步區塊保證只初始化一次，避免重複建立
                synchronized(this) {
                    // Checked inside the lock, so a thread that waited on it reuses the instance
                    // another thread built; the return leaves getDatabase directly because
                    // synchronized is inline.
                    instance?.let { return it }

                    val esPref = EncryptedSharedPref(context)
                    val sqlcipherKey = esPref.getAesKey()
                    val sqlcipherKeyInBytes = SQLiteDatabase.getBytes(sqlcipherKey?.toCharArray())
                    val factory = SupportFactory(sqlcipherKeyInBytes)

                    Room.databaseBuilder(
                        context, MbIdDatabase::class.java, DB_NAME
                    ).openHelperFactory(factory).build()
                        .also { instance = it }
                }
            } catch (e: Throwable) {
                // 捕捉 KeyStore/SQLCipher 初始化錯誤，設為失敗旗標
                securityInitFailure = true
                null
            }
        }
    }
}
